import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the library's generated resources from the ids in R.java: the scaled dimension values of
 * every R.dimen name for the default screen (300dp smallest width) and for each smallest width from
 * 330dp to 1080dp in steps of 30dp, and a public.xml that keeps every resource at the id R.java holds.
 * Run by the build before aapt: java src/build/GenerateResources.java R.java outputDir
 */
public class GenerateResources {

    private static final int BASE_WIDTH = 300;
    private static final int WIDTH_STEP = 30;
    private static final int MAX_WIDTH = 1080;

    private static final Pattern CLASS = Pattern.compile("class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("int (\\w+) = (\\d+);");
    private static final Pattern SDP = Pattern.compile("_(minus)?(\\d+)sdp");

    public static void main(String[] args) throws IOException {
        Map<String, Integer> dimens = new LinkedHashMap<>();
        StringBuilder publics = new StringBuilder();
        String type = null;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            Matcher inner = CLASS.matcher(line);
            Matcher field = FIELD.matcher(line);
            if (inner.find()) {
                type = inner.group(1);
            } else if (field.find()) {
                String name = field.group(1);
                publics.append(String.format(Locale.ROOT, "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                        type, name, Long.parseLong(field.group(2))));
                if (type.equals("id")) {
                    publics.append(String.format("    <item type=\"id\" name=\"%s\"/>%n", name));
                } else if (type.equals("dimen")) {
                    Matcher sdp = SDP.matcher(name);
                    if (!sdp.matches()) {
                        throw new IllegalArgumentException("not an sdp dimension: " + name);
                    }
                    int n = Integer.parseInt(sdp.group(2));
                    dimens.put(name, sdp.group(1) == null ? n : -n);
                }
            }
        }
        Path out = Path.of(args[1]);
        write(out.resolve("values/public.xml"), publics.toString());
        for (int width = BASE_WIDTH; width <= MAX_WIDTH; width += WIDTH_STEP) {
            StringBuilder values = new StringBuilder();
            for (Map.Entry<String, Integer> dimen : dimens.entrySet()) {
                double dp = dimen.getValue() * (double) width / BASE_WIDTH;
                values.append(String.format(Locale.ROOT, "    <dimen name=\"%s\">%.2fdp</dimen>%n",
                        dimen.getKey(), dp));
            }
            String folder = width == BASE_WIDTH ? "values" : "values-sw" + width + "dp";
            write(out.resolve(folder + "/dimens.xml"), values.toString());
        }
    }

    private static void write(Path file, String body) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + body + "</resources>\n");
    }
}
