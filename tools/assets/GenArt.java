import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Draws the game's placeholder art from the names the code uses: texture atlases (one solid,
 * labelled shape per region), distance-field fonts, Spine skeletons, particle effects, boot images
 * and silent sounds. Run from the repository root with the libGDX jar on the class path:
 *
 * java -cp ~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar tools/assets/GenArt.java
 *
 * Files the game reads from its APK go to src/main/assets (textures under ETC/HDPI/, the format
 * and density the Android build picks); files it only downloads go to src/content/.
 */
public class GenArt {
    static final Path JAVA = Paths.get("src/main/java");
    static final Path ASSETS = Paths.get("src/main/assets");
    static final Path CONTENT = Paths.get("src/content");
    static final String DENSITY = "ETC/HDPI/";
    static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";
    static final Map<String, String> sources = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        try (Stream<Path> files = Files.walk(JAVA)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                sources.put(p.toString(), new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            }
        }
        fonts();
        uiAtlases();
        bootImages();
        skeletons();
        worldAtlases();
        particles();
        sounds();
        System.out.println("art written to " + ASSETS + " and " + CONTENT);
    }

    // ------------------------------------------------------------------ helpers

    static List<String[]> find(String regex) {
        List<String[]> out = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        for (String text : sources.values()) {
            Matcher m = p.matcher(text);
            while (m.find()) {
                String[] g = new String[m.groupCount() + 1];
                for (int i = 0; i <= m.groupCount(); i++) {
                    g[i] = m.group(i);
                }
                out.add(g);
            }
        }
        return out;
    }

    static String source(String file) {
        for (Map.Entry<String, String> e : sources.entrySet()) {
            if (e.getKey().endsWith(file)) {
                return e.getValue();
            }
        }
        throw new IllegalStateException("missing source " + file);
    }

    static List<String> enumConstants(String file) {
        String text = source(file).replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        int start = text.indexOf('{', text.indexOf(" enum ")) + 1;
        int end = start;
        int depth = 0;
        while (end < text.length()) {
            char c = text.charAt(end);
            if (depth == 0 && (c == ';' || c == '}')) {
                break;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
            end++;
        }
        List<String> out = new ArrayList<>();
        for (String part : text.substring(start, end).replaceAll("\\([^)]*\\)", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    static void write(Path path, String text) throws IOException {
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    static void png(Path path, BufferedImage image) throws IOException {
        Files.createDirectories(path.getParent());
        ImageIO.write(image, "png", path.toFile());
    }

    static int hash(String s) {
        return s.hashCode() & 0x7fffffff;
    }

    static Font font(String file, float size) throws Exception {
        return Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + file)).deriveFont(size);
    }

    static Font labelFont;

    /** Colour of a region: named colours win; otherwise a hue from the name without its state. */
    static Color colourOf(String name) {
        String n = name.toLowerCase();
        String base = n.replaceAll("_(dim|lit|glow|on|off|pressed|down|up|selected|disabled|active|inactive|grey|gray|normal|over|checked)$", "");
        String[][] named = {{"red", "c83c3c"}, {"green", "3ca050"}, {"blue", "3c64c8"}, {"purple", "8c46b4"},
            {"gold", "d2aa32"}, {"yellow", "dcc83c"}, {"orange", "e08232"}, {"white", "e6e6e6"}, {"black", "282828"},
            {"silver", "a0a8b4"}, {"grey", "808080"}, {"gray", "808080"}, {"brown", "8c5a32"}};
        Color c = null;
        for (String[] nc : named) {
            if (base.contains(nc[0])) {
                c = new Color(Integer.parseInt(nc[1], 16));
                break;
            }
        }
        if (c == null) {
            c = Color.getHSBColor((hash(base) % 360) / 360f, 0.45f, 0.75f);
        }
        if (n.matches(".*_(dim|off|disabled|inactive|grey|gray|locked)$") || n.contains("unavailable")) {
            float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
            c = Color.getHSBColor(hsb[0], hsb[1] * 0.2f, hsb[2] * 0.55f);
        } else if (n.matches(".*_(lit|glow|on|pressed|down|selected|active|checked|over)$")) {
            float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
            c = Color.getHSBColor(hsb[0], Math.min(1f, hsb[1] + 0.2f), Math.min(1f, hsb[2] + 0.25f));
        }
        return c;
    }

    /** Size of a region drawn for a name, from the kind of thing the name says it is. */
    static int[] sizeOf(String name) {
        String n = name.substring(name.lastIndexOf('/') + 1).toLowerCase();
        if (n.matches(".*(map|splash).*")) {
            return new int[] {256, 128};
        }
        if (n.matches(".*(bg|background|panel|popup|scroll|frame|window|banner|board|box|border|container|header|paper|parchment|card).*")) {
            return new int[] {128, 96};
        }
        if (n.matches(".*(button|btn|tab|switch|field|input).*") && !n.contains("hero_button")) {
            return new int[] {112, 40};
        }
        if (n.matches(".*(bar|progress|line|divider|fill|track).*")) {
            return new int[] {96, 16};
        }
        if (n.matches(".*(hero|portrait|avatar|unit|monster).*")) {
            return new int[] {64, 64};
        }
        if (n.matches(".*(icon|star|gem|coin|badge|arrow|plus|check|glow|_lit|_dim|x$).*")) {
            return new int[] {40, 40};
        }
        return new int[] {48, 48};
    }

    /** One region image: a rounded, bordered shape in the region's colour with its name on it. */
    static BufferedImage regionImage(String name, int w, int h, boolean label) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color c = colourOf(name);
        int arc = Math.min(w, h) / 4;
        g.setColor(c);
        g.fillRoundRect(1, 1, w - 2, h - 2, arc, arc);
        g.setColor(c.darker().darker());
        g.setStroke(new BasicStroke(Math.max(1f, Math.min(w, h) / 24f)));
        g.drawRoundRect(1, 1, w - 3, h - 3, arc, arc);
        if (label && w >= 24 && h >= 12) {
            String text = name.substring(name.lastIndexOf('/') + 1).replaceAll("[_-]+", " ").trim();
            boolean dark = (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000 > 140;
            g.setColor(dark ? Color.BLACK : Color.WHITE);
            drawFitted(g, text, w, h);
        }
        g.dispose();
        return im;
    }

    static void drawFitted(Graphics2D g, String text, int w, int h) {
        List<String> lines = new ArrayList<>();
        String[] wordsArr = text.split(" ");
        int perLine = Math.max(1, (int) Math.ceil(wordsArr.length / (double) Math.max(1, Math.min(3, h / 12))));
        for (int i = 0; i < wordsArr.length; i += perLine) {
            lines.add(String.join(" ", java.util.Arrays.copyOfRange(wordsArr, i, Math.min(wordsArr.length, i + perLine))));
        }
        float size = Math.min(h / (float) lines.size() * 0.8f, 22f);
        FontMetrics fm;
        while (true) {
            g.setFont(labelFont.deriveFont(size));
            fm = g.getFontMetrics();
            int widest = 0;
            for (String l : lines) {
                widest = Math.max(widest, fm.stringWidth(l));
            }
            if (widest <= w - 4 || size <= 6f) {
                break;
            }
            size -= 0.5f;
        }
        int total = fm.getHeight() * lines.size();
        int y = (h - total) / 2 + fm.getAscent();
        for (String l : lines) {
            g.drawString(l, (w - fm.stringWidth(l)) / 2, y);
            y += fm.getHeight();
        }
    }

    /** A region to pack: its name, an optional index and its image. */
    static class Region {
        final String name;
        final int index;
        final BufferedImage image;
        int x, y, page;

        Region(String name, int index, BufferedImage image) {
            this.name = name;
            this.index = index;
            this.image = image;
        }
    }

    /** Packs the regions on shelves into pages of at most max x max and writes the .atlas and its pages. */
    static void atlas(Path atlasPath, List<Region> regions, int max) throws IOException {
        List<Region> sorted = new ArrayList<>(regions);
        sorted.sort((a, b) -> b.image.getHeight() - a.image.getHeight());
        String base = atlasPath.getFileName().toString().replace(".atlas", "");
        List<int[]> pageSizes = new ArrayList<>();
        int page = 0, x = 0, y = 0, shelf = 0, width = 0;
        for (Region r : sorted) {
            int w = r.image.getWidth() + 2, h = r.image.getHeight() + 2;
            if (x + w > max) {
                x = 0;
                y += shelf;
                shelf = 0;
            }
            if (y + h > max) {
                pageSizes.add(new int[] {width, y + shelf});
                page++;
                x = 0;
                y = 0;
                shelf = 0;
                width = 0;
            }
            r.x = x + 1;
            r.y = y + 1;
            r.page = page;
            x += w;
            shelf = Math.max(shelf, h);
            width = Math.max(width, x);
        }
        pageSizes.add(new int[] {width, y + shelf});
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < pageSizes.size(); p++) {
            int pw = pow2(pageSizes.get(p)[0]), ph = pow2(pageSizes.get(p)[1]);
            String file = base + (p == 0 ? "" : "" + (p + 1)) + ".png";
            BufferedImage img = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            sb.append('\n').append(file).append('\n');
            sb.append("size: ").append(pw).append(',').append(ph).append('\n');
            sb.append("format: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
            for (Region r : regions) {
                if (r.page != p) {
                    continue;
                }
                g.drawImage(r.image, r.x, r.y, null);
                int w = r.image.getWidth(), h = r.image.getHeight();
                sb.append(r.name).append('\n');
                sb.append("  rotate: false\n");
                sb.append("  xy: ").append(r.x).append(", ").append(r.y).append('\n');
                sb.append("  size: ").append(w).append(", ").append(h).append('\n');
                sb.append("  orig: ").append(w).append(", ").append(h).append('\n');
                sb.append("  offset: 0, 0\n");
                sb.append("  index: ").append(r.index).append('\n');
            }
            g.dispose();
            png(atlasPath.resolveSibling(file), img);
        }
        write(atlasPath, sb.toString());
    }

    static int pow2(int v) {
        int p = 16;
        while (p < v) {
            p <<= 1;
        }
        return p;
    }

    // ------------------------------------------------------------------ fonts

    /** Distance-field bitmap fonts: the alpha of each page pixel is 0.5 on the glyph edge. */
    static void fonts() throws Exception {
        distanceFieldFont("Klepto", font("DejaVuSans-Bold.ttf", 20f));
        distanceFieldFont("Swanse", font("DejaVuSerif-Bold.ttf", 20f));
    }

    static void distanceFieldFont(String name, Font base) throws IOException {
        final int scale = 8, spread = 4;
        Font big = base.deriveFont(base.getSize2D() * scale);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = probe.createGraphics().getFontMetrics(big);
        int ascent = (fm.getAscent() + scale - 1) / scale;
        int lineHeight = (fm.getHeight() + scale - 1) / scale;
        List<int[]> metrics = new ArrayList<>();
        List<BufferedImage> glyphs = new ArrayList<>();
        for (char ch = 32; ch < 127; ch++) {
            int cellW = fm.charWidth(ch) + 4 * spread * scale, cellH = fm.getHeight() + 4 * spread * scale;
            BufferedImage hi = new BufferedImage(cellW, cellH, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = hi.createGraphics();
            g.setFont(big);
            g.setColor(Color.WHITE);
            int ox = 2 * spread * scale, oy = 2 * spread * scale + fm.getAscent();
            g.drawString(String.valueOf(ch), ox, oy);
            g.dispose();
            int outW = cellW / scale, outH = cellH / scale;
            BufferedImage sdf = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_ARGB);
            int minX = outW, minY = outH, maxX = -1, maxY = -1;
            int reach = spread * scale;
            for (int oyy = 0; oyy < outH; oyy++) {
                for (int oxx = 0; oxx < outW; oxx++) {
                    int cx = oxx * scale + scale / 2, cy = oyy * scale + scale / 2;
                    boolean inside = on(hi, cx, cy);
                    int best = reach * reach;
                    for (int dy = -reach; dy <= reach; dy++) {
                        for (int dx = -reach; dx <= reach; dx++) {
                            int d2 = dx * dx + dy * dy;
                            if (d2 < best && on(hi, cx + dx, cy + dy) != inside) {
                                best = d2;
                            }
                        }
                    }
                    float dist = (float) Math.sqrt(best) / scale * (inside ? 1 : -1);
                    int a = Math.round(255 * Math.max(0f, Math.min(1f, 0.5f + dist / (2f * spread))));
                    sdf.setRGB(oxx, oyy, (a << 24) | 0xffffff);
                    if (a > 0) {
                        minX = Math.min(minX, oxx);
                        maxX = Math.max(maxX, oxx);
                        minY = Math.min(minY, oyy);
                        maxY = Math.max(maxY, oyy);
                    }
                }
            }
            int advance = Math.round(fm.charWidth(ch) / (float) scale);
            if (maxX < 0) {
                glyphs.add(null);
                metrics.add(new int[] {ch, 0, 0, 0, 0, advance});
                continue;
            }
            glyphs.add(sdf.getSubimage(minX, minY, maxX - minX + 1, maxY - minY + 1));
            // x offset from the pen position and y offset from the top of the line
            metrics.add(new int[] {ch, maxX - minX + 1, maxY - minY + 1, minX - 2 * spread, minY - 2 * spread, advance});
        }
        int pageW = 256, x = 1, y = 1, shelf = 0;
        int[][] pos = new int[glyphs.size()][2];
        for (int i = 0; i < glyphs.size(); i++) {
            BufferedImage gi = glyphs.get(i);
            if (gi == null) {
                continue;
            }
            if (x + gi.getWidth() + 1 > pageW) {
                x = 1;
                y += shelf + 1;
                shelf = 0;
            }
            pos[i][0] = x;
            pos[i][1] = y;
            x += gi.getWidth() + 1;
            shelf = Math.max(shelf, gi.getHeight());
        }
        int pageH = pow2(y + shelf + 1);
        BufferedImage page = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = page.createGraphics();
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < glyphs.size(); i++) {
            int[] m = metrics.get(i);
            if (glyphs.get(i) != null) {
                g.drawImage(glyphs.get(i), pos[i][0], pos[i][1], null);
            }
            chars.append(String.format("char id=%d x=%d y=%d width=%d height=%d xoffset=%d yoffset=%d xadvance=%d page=0 chnl=0%n",
                m[0], pos[i][0], pos[i][1], m[1], m[2], m[3], m[4], m[5]));
        }
        g.dispose();
        String fnt = String.format("info face=\"%s\" size=20 bold=1 italic=0 charset=\"\" unicode=0 stretchH=100 smooth=1 aa=1 padding=%d,%d,%d,%d spacing=0,0%n"
            + "common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1 packed=0%n"
            + "page id=0 file=\"%s.png\"%nchars count=%d%n", name, spread, spread, spread, spread, lineHeight, ascent, pageW, pageH, name, glyphs.size())
            + chars;
        write(ASSETS.resolve("fonts/" + name + ".fnt"), fnt);
        png(ASSETS.resolve("fonts/" + name + ".png"), page);
    }

    static boolean on(BufferedImage im, int x, int y) {
        return x >= 0 && y >= 0 && x < im.getWidth() && y < im.getHeight() && (im.getRaster().getSample(x, y, 0) > 127);
    }

    // ------------------------------------------------------------------ UI atlases

    static void uiAtlases() throws Exception {
        labelFont = font("DejaVuSans-Bold.ttf", 12f);
        Map<String, List<String>> byAtlas = new TreeMap<>();
        for (String[] m : find("regionToAtlas\\.put\\(\"([^\"]+)\",\\s*\"([^\"]+)\"\\)")) {
            byAtlas.computeIfAbsent(m[2], k -> new ArrayList<>()).add(m[1]);
        }
        for (Map.Entry<String, List<String>> e : byAtlas.entrySet()) {
            List<Region> regions = new ArrayList<>();
            for (String name : new LinkedHashSet<>(e.getValue())) {
                int[] size = name.startsWith("external_flags/") ? new int[] {48, 32}
                    : name.startsWith("external_campaign_maps/") ? new int[] {256, 160} : sizeOf(name);
                regions.add(new Region(name, -1, regionImage(name, size[0], size[1], true)));
            }
            boolean external = e.getKey().contains("/external_");
            Path root = external ? CONTENT.resolve("UI_DYNAMIC") : ASSETS;
            atlas(root.resolve(DENSITY + e.getKey()), regions, 1024);
        }
    }

    /** The loading screen's plain textures. */
    static void bootImages() throws Exception {
        BufferedImage bg = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bg.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, new Color(0x1e2a50), 0, 256, new Color(0x5a2a1e)));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        png(ASSETS.resolve(DENSITY + "ui/logo_gradient_bg.png"), bg);
        BufferedImage splash = new BufferedImage(512, 256, BufferedImage.TYPE_INT_ARGB);
        g = splash.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setPaint(new java.awt.GradientPaint(0, 0, new Color(0x2a4a2a), 0, 256, new Color(0x142814)));
        g.fillRect(0, 0, 512, 256);
        g.setColor(new Color(0xf0d070));
        drawFitted(g, "Dragon Slayer", 512, 256);
        g.dispose();
        png(ASSETS.resolve(DENSITY + "ui/splash_normal.png"), splash);
    }

    // ------------------------------------------------------------------ world atlases

    static final Map<String, Set<String>> worldRegions = new TreeMap<>();

    static void addWorld(String atlas, String region) {
        worldRegions.computeIfAbsent(atlas, k -> new TreeSet<>()).add(region);
    }

    static void worldAtlases() throws Exception {
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"")) {
            worldRegions.computeIfAbsent(m[1], k -> new TreeSet<>());
        }
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"\\s*,\\s*\"([^\"/]+)\"")) {
            addWorld(m[1], m[2]);
        }
        // particle atlases named by the effects
        for (String[] m : find("atlasByEffect\\.put\\(\\w+,\\s*\"([^\"]+\\.atlas)\"\\)")) {
            addWorld("world/particles/" + m[1], "particle");
        }
        addWorld("world/misc/Placeholder.atlas", "body");
        placeholderTexture();
        for (Map.Entry<String, Set<String>> e : worldRegions.entrySet()) {
            String atlas = e.getKey();
            List<Region> regions = new ArrayList<>();
            String stem = atlas.substring(atlas.lastIndexOf('/') + 1).replace(".atlas", "");
            if (atlas.startsWith("world/env/")) {
                // environment layers are tiles named <layer>-<column>,<row>
                for (String layer : new String[] {"background", "foreground"}) {
                    if (atlas.endsWith("MainMenu.atlas") && layer.equals("foreground")) {
                        continue;
                    }
                    for (int col = 0; col < 4; col++) {
                        for (int row = 0; row < 2; row++) {
                            regions.add(new Region(layer + "-" + col + "," + row, -1, tile(stem, layer, col, row)));
                        }
                    }
                }
            } else {
                for (String r : e.getValue()) {
                    // a skeleton's shape: the unit's own atlas name, or the main-menu button's name
                    boolean body = r.equals("body") || atlas.startsWith("world/ui/");
                    regions.add(new Region(r, atlas.startsWith("world/particles/") && !r.equals("particle") ? 0 : -1,
                        r.equals("particle") ? particleImage(stem) : r.equals("shadow") ? shadowImage()
                            : r.equals("white") ? solid(8, 8, Color.WHITE)
                            : regionImage(r.equals("body") ? stem : r, body ? 96 : 48, body ? 96 : 48, true)));
                }
            }
            if (!regions.isEmpty()) {
                atlas(ASSETS.resolve(DENSITY + atlas), regions, 1024);
            }
        }
    }

    /**
     * world/misc/Placeholder.etc1, the texture shown for missing downloaded art: libGDX's ETC1 file
     * (gzip of the data size and a PKM image), one 4x4 block of a single grey.
     */
    static void placeholderTexture() throws IOException {
        java.io.ByteArrayOutputStream pkm = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream d = new java.io.DataOutputStream(pkm);
        d.writeBytes("PKM 10");
        d.writeShort(0);
        d.writeShort(4);
        d.writeShort(4);
        d.writeShort(4);
        d.writeShort(4);
        // differential mode, base colour 0x80 grey on both halves, table 0, all pixel indices 0
        d.write(new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80, 0x02, 0, 0, 0, 0});
        byte[] data = pkm.toByteArray();
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new java.util.zip.GZIPOutputStream(file))) {
            out.writeInt(data.length);
            out.write(data);
        }
        Path target = ASSETS.resolve(DENSITY + "world/misc/Placeholder.etc1");
        Files.createDirectories(target.getParent());
        Files.write(target, file.toByteArray());
    }

    static BufferedImage solid(int w, int h, Color c) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return im;
    }

    static BufferedImage shadowImage() {
        BufferedImage im = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0, 0, 0, 110));
        g.fillOval(0, 0, 64, 32);
        g.dispose();
        return im;
    }

    static BufferedImage particleImage(String stem) {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color c = colourOf(stem);
        g.setColor(new Color(Math.min(255, c.getRed() + 60), Math.min(255, c.getGreen() + 60), Math.min(255, c.getBlue() + 60)));
        g.fillOval(1, 1, 14, 14);
        g.dispose();
        return im;
    }

    /** One tile of a scene: sky above, ground below, the scene's name on the first tile. */
    static BufferedImage tile(String scene, String layer, int col, int row) {
        int w = 128, h = 96;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color c = colourOf(scene);
        if (layer.equals("background")) {
            Color top = row == 0 ? new Color(0x7fb0e0) : c.darker();
            Color bottom = row == 0 ? c.brighter() : c.darker().darker();
            g.setPaint(new java.awt.GradientPaint(0, 0, top, 0, h, bottom));
            g.fillRect(0, 0, w, h);
            if (col == 0 && row == 0) {
                g.setColor(Color.WHITE);
                drawFitted(g, scene.replace('_', ' '), w, h / 2);
            }
        } else if (row == 1) {
            g.setColor(new Color(c.darker().getRed(), c.darker().getGreen(), c.darker().getBlue(), 200));
            g.fillRect(0, h - 24, w, 24);
        }
        g.dispose();
        return im;
    }

    // ------------------------------------------------------------------ skeletons

    static void skeletons() throws IOException {
        Set<String> bones = new TreeSet<>();
        for (String[] m : find("findBone\\(\"([^\"]+)\"\\)")) {
            bones.add(m[1]);
        }
        for (String[] m : find("registerShadow\\(UnitType\\.\\w+,\\s*\"([^\"]+)\"")) {
            bones.add(m[1]);
        }
        Set<String> skins = new TreeSet<>();
        for (String[] m : find("setSkin\\(\"([^\"]+)\"\\)")) {
            skins.add(m[1]);
        }
        for (String[] m : find("skinName\\s*=\\s*\"([^\"]+)\"")) {
            skins.add(m[1]);
        }
        for (String[] m : find("\\?\\s*\"(\\w+)\"\\s*:\\s*\\w+\\s*\\?\\s*\"(\\w+)\"\\s*:\\s*\"(\\w+)\"")) {
            skins.add(m[1]);
            skins.add(m[2]);
            skins.add(m[3]);
        }
        List<String> animations = enumConstants("action/AnimationName.java");
        Map<String, String> skeletons = new LinkedHashMap<>();
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"\\s*,\\s*\"(world/[^\"]+\\.skel)\"")) {
            skeletons.put(m[2], m[1]);
        }
        skeletons.put("world/misc/placeholder.skel", "world/misc/Placeholder.atlas");
        for (Map.Entry<String, String> e : skeletons.entrySet()) {
            String skel = e.getKey();
            String stem = skel.substring(skel.lastIndexOf('/') + 1).replace(".skel", "");
            String region = skel.startsWith("world/ui/") ? stem : "body";
            addWorld(e.getValue(), region);
            Path file = ASSETS.resolve(DENSITY + skel);
            Files.createDirectories(file.getParent());
            Files.write(file, skeletonBinary(stem, region, bones, skins, animations,
                skel.startsWith("world/ui/") ? 200 : 120, skel.startsWith("world/ui/") ? 180 : 160));
        }
    }

    /**
     * Spine 3.6.53 binary skeleton, as SkeletonBinary reads it: one labelled shape on a "body" slot,
     * the game's bones, skins, events and animations.
     */
    static byte[] skeletonBinary(String name, String region, Set<String> bones, Set<String> skins, List<String> animations, int w, int h)
        throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        string(out, name);
        string(out, "3.6.53");
        out.writeFloat(w);
        out.writeFloat(h);
        out.writeBoolean(false); // no nonessential data
        List<String> boneNames = new ArrayList<>(List.of("root", "body"));
        for (String b : bones) {
            if (!boneNames.contains(b)) {
                boneNames.add(b);
            }
        }
        varint(out, boneNames.size());
        for (int i = 0; i < boneNames.size(); i++) {
            string(out, boneNames.get(i));
            if (i > 0) {
                varint(out, i == 1 ? 0 : 1); // body hangs from root, the others from body
            }
            // rotation, x, y, scale x and y, shear x and y, length
            for (float v : new float[] { 0, 0, i == 1 ? h / 2 : 0, 1, 1, 0, 0, 0 }) {
                out.writeFloat(v);
            }
            varint(out, 0); // transform mode normal
        }
        varint(out, 1);
        string(out, "body");
        varint(out, 1); // bone
        out.writeInt(-1); // white
        out.writeInt(-1); // no dark colour
        string(out, region);
        varint(out, 0); // blend mode normal
        varint(out, 0); // IK constraints
        varint(out, 0); // transform constraints
        varint(out, 0); // path constraints
        skin(out, region, w, h); // the default skin
        varint(out, skins.size());
        for (String skin : skins) {
            string(out, skin);
            skin(out, region, w, h);
        }
        List<String> events = new ArrayList<>(List.of("trigger_effect"));
        for (int n = 1; n <= 4; n++) {
            events.addAll(List.of("skill" + n + "_start", "skill" + n + "_cycle", "skill" + n + "_end"));
        }
        varint(out, events.size());
        for (String event : events) {
            string(out, event);
            varint(out, 0); // int
            out.writeFloat(0);
            string(out, "");
        }
        varint(out, animations.size());
        for (String a : animations) {
            string(out, a);
            animation(out, a, events);
        }
        return bytes.toByteArray();
    }

    /** A skin with the body slot's one region attachment, its size the skeleton's. */
    static void skin(DataOutputStream out, String region, int w, int h) throws IOException {
        varint(out, 1); // slots
        varint(out, 0); // the body slot
        varint(out, 1); // attachments
        string(out, region);
        string(out, null); // named as its key
        out.writeByte(0); // region
        string(out, null); // the atlas region of that name
        // rotation, x, y, scale x and y, width, height
        for (float v : new float[] { 0, 0, 0, 1, 1, w, h }) {
            out.writeFloat(v);
        }
        out.writeInt(-1); // white
    }

    static final int ROTATE = 0, TRANSLATE = 1, SCALE = 2, COLOR = 9;

    /** An animation of the body: its timelines' keys, each a time and its values (a colour as RGBA8888). */
    static void animation(DataOutputStream out, String a, List<String> events) throws IOException {
        Map<Integer, double[]> keys = new TreeMap<>();
        List<Object[]> fired = new ArrayList<>();
        switch (a) {
        case "idle":
        case "active":
            keys.put(SCALE, new double[] { 0, 1, 1, 0.5, 1.03, 0.97, 1, 1, 1 });
            break;
        case "walk":
            keys.put(TRANSLATE, new double[] { 0, 0, 0, 0.25, 0, 8, 0.5, 0, 0 });
            break;
        case "hit":
            keys.put(COLOR, new double[] { 0, 0xff8080ffL, 0.3, 0xffffffffL });
            keys.put(TRANSLATE, new double[] { 0, -10, 0, 0.3, 0, 0 });
            break;
        case "death":
        case "new_death":
            keys.put(COLOR, new double[] { 0, 0xffffffffL, 0.8, 0xffffff00L });
            keys.put(ROTATE, new double[] { 0, 0, 0.8, -90 });
            break;
        case "victory":
        case "jump":
        case "on_tap":
            keys.put(TRANSLATE, new double[] { 0, 0, 0, 0.3, 0, 30, 0.6, 0, 0 });
            break;
        case "disabled":
            keys.put(COLOR, new double[] { 0, 0x808080ffL });
            break;
        default:
            // attacks and skills: a lunge with the effect triggered at its peak
            keys.put(ROTATE, new double[] { 0, 0, 0.3, -20, 0.6, 0 });
            keys.put(TRANSLATE, new double[] { 0, 0, 0, 0.3, 25, 0, 0.6, 0, 0 });
            if (a.startsWith("skill")) {
                fired.add(new Object[] { 0f, a + "_start" });
            }
            fired.add(new Object[] { 0.3f, "trigger_effect" });
            if (a.startsWith("skill")) {
                fired.add(new Object[] { 0.35f, a + "_cycle" });
                fired.add(new Object[] { 0.6f, a + "_end" });
            }
        }
        double[] color = keys.remove(COLOR);
        varint(out, color == null ? 0 : 1); // slots with timelines
        if (color != null) {
            varint(out, 0); // the body slot
            varint(out, 1);
            out.writeByte(1); // colour
            timeline(out, color, 1, true);
        }
        varint(out, 1); // bones with timelines
        varint(out, 1); // the body bone
        varint(out, keys.size());
        for (Map.Entry<Integer, double[]> e : keys.entrySet()) {
            out.writeByte(e.getKey());
            timeline(out, e.getValue(), e.getKey() == ROTATE ? 1 : 2, false);
        }
        for (int i = 0; i < 5; i++) {
            varint(out, 0); // IK, transform, path, deform and draw order timelines
        }
        varint(out, fired.size());
        for (Object[] event : fired) {
            out.writeFloat((Float) event[0]);
            varint(out, events.indexOf(event[1]));
            varint(out, 0); // int
            out.writeFloat(0);
            out.writeBoolean(false); // the event's own string
        }
    }

    /** The keys of one timeline, linear between keys. */
    static void timeline(DataOutputStream out, double[] keys, int values, boolean color) throws IOException {
        int frames = keys.length / (values + 1);
        varint(out, frames);
        for (int f = 0; f < frames; f++) {
            out.writeFloat((float) keys[f * (values + 1)]);
            for (int v = 1; v <= values; v++) {
                if (color) {
                    out.writeInt((int) (long) keys[f * (values + 1) + v]);
                } else {
                    out.writeFloat((float) keys[f * (values + 1) + v]);
                }
            }
            if (f < frames - 1) {
                out.writeByte(0); // linear curve
            }
        }
    }

    /** A positive int in 7-bit groups, low first, as the binary format packs counts and indices. */
    static void varint(DataOutputStream out, int value) throws IOException {
        while ((value & ~0x7f) != 0) {
            out.writeByte((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    /** A string as its byte count plus one (0 for none), then its UTF-8 bytes. */
    static void string(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            varint(out, 0);
            return;
        }
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        varint(out, utf8.length + 1);
        out.write(utf8);
    }

    // ------------------------------------------------------------------ particles

    static void particles() throws IOException {
        Map<String, String> atlasOf = new TreeMap<>();
        for (String[] m : find("atlasByEffect\\.put\\((\\w+),\\s*\"([^\"]+\\.atlas)\"\\)")) {
            atlasOf.put(m[1], m[2]);
        }
        for (String effect : enumConstants("effect/CombatEffect.java")) {
            ParticleEmitter emitter = new ParticleEmitter();
            emitter.setName(effect);
            emitter.setMaxParticleCount(24);
            emitter.getDuration().setLow(400);
            emitter.getEmission().setHigh(40);
            emitter.getLife().setHigh(500, 700);
            emitter.getXScale().setHigh(16, 28);
            emitter.getVelocity().setActive(true);
            emitter.getVelocity().setHigh(60, 120);
            emitter.getAngle().setActive(true);
            emitter.getAngle().setHigh(0, 360);
            emitter.getTransparency().setHigh(1);
            emitter.getTransparency().setTimeline(new float[] {0, 0.7f, 1});
            emitter.getTransparency().setScaling(new float[] {1, 1, 0});
            float[] rgb = colourOf(effect).getRGBColorComponents(null);
            emitter.getTint().setColors(rgb);
            emitter.setContinuous(false);
            Array<String> images = new Array<>();
            images.add("particle.png");
            emitter.setImagePaths(images);
            ParticleEffect pe = new ParticleEffect();
            pe.getEmitters().add(emitter);
            StringWriter out = new StringWriter();
            pe.save(out);
            write(ASSETS.resolve(DENSITY + "world/particles/" + effect + ".pb"), out.toString());
            if (!atlasOf.containsKey(effect)) {
                System.out.println("no atlas named for particle effect " + effect);
            }
        }
    }

    // ------------------------------------------------------------------ sounds

    static void sounds() throws IOException {
        Path silence = Paths.get("tools/assets/silence.ogg");
        for (String event : enumConstants("assets/SoundEvent.java")) {
            Path target = ASSETS.resolve("sound/" + event + ".ogg");
            Files.createDirectories(target.getParent());
            Files.copy(silence, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
