/*
 * Reads every Java source under src/main/java once into a shared map, then mines it with regular
 * expressions for the asset names the game asks for, and writes a placeholder for each. main must
 * fill that map before any generator runs, since find, source and enumConstants read only it.
 * Region names pass through kindOf and stateOf into colourOf, sizeOf and regionImage, and the
 * images go to atlas, which packs them on shelves and writes the .atlas text and its PNG pages.
 * skeletons must run before worldAtlases, because it adds each skeleton's region to the shared
 * worldRegions map that worldAtlases turns into atlases.
 */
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
 * Draws the game's placeholder art from the names the code uses: texture atlases (one solid
 * shape per region, its colour telling its kind and state), distance-field fonts, Spine skeletons,
 * particle effects, boot images and silent sounds. Run from the repository root with the libGDX
 * jar on the class path:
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
    /**
     * Fonts are read from this absolute folder; font throws if the file is missing, so the run
     * needs these font files installed there.
     */
    static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";
    /**
     * Source path mapped to its text; being a TreeMap, find returns matches in path order and
     * source takes the first path in that order that fits.
     */
    static final Map<String, String> sources = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        // Set before the first Font or Graphics2D is made, so AWT drawing works with no display.
        System.setProperty("java.awt.headless", "true");
        try (Stream<Path> files = Files.walk(JAVA)) {
            // Files.walk is lazy; the cast to Iterable lets a for loop read the stream inside the
            // try that closes it.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                sources.put(p.toString(), new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            }
        }
        fonts();
        // uiAtlases sets labelFont, which regionImage needs for any WORDS name, so it must run
        // before worldAtlases; skeletons likewise registers regions in worldRegions and must come
        // before it too.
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
        // Every match of regex in all sources, each as its groups with group 0, the whole match,
        // first; a group that took no part is null. Example: for
        // regionToAtlas\.put\("([^"]+)",\s*"([^"]+)"\) each entry is {whole call, region, atlas}.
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

    /**
     * A plain suffix test on the path's text, so "Foo.java" also fits "BarFoo.java"; the first fit
     * in path order wins, and none throws IllegalStateException.
     */
    static String source(String file) {
        for (Map.Entry<String, String> e : sources.entrySet()) {
            if (e.getKey().endsWith(file)) {
                return e.getValue();
            }
        }
        throw new IllegalStateException("missing source " + file);
    }

    /**
     * Comments are blanked first so their braces and commas don't count; the body starts after the
     * first '{' following " enum ", and the scan ends at the first ';' or '}' outside parentheses.
     * Arguments are then cut out and the rest split on commas. Example: "enum A { X(1, 2), Y;
     * ...}" gives [X, Y].
     */
    static List<String> enumConstants(String file) {
        String text = source(file).replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        int start = text.indexOf('{', text.indexOf(" enum ")) + 1;
        int end = start;
        int depth = 0;
        while (end < text.length()) {
            char c = text.charAt(end);
            // Only at depth 0, so a ';' or '}' inside a constant's arguments doesn't end the list.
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

    /**
     * String.hashCode with the sign bit cleared, so hash(s) % 360 is never negative.
     */
    static int hash(String s) {
        return s.hashCode() & 0x7fffffff;
    }

    static Font font(String file, float size) throws Exception {
        return Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + file)).deriveFont(size);
    }

    /**
     * Null until uiAtlases sets it, so drawCentred, or regionImage for a WORDS name, must not run
     * before that.
     */
    static Font labelFont;

    /**
     * Words for the button images the game shows with no label of its own (ResourceBar's buy, the
     * dialogs' close and info buttons, the HUD menu, the chat button's icon, the +/- steppers).
     */
    static final Map<String, String> WORDS = new TreeMap<>(Map.ofEntries(
        Map.entry("button_close", "close"), Map.entry("button_close_on", "close"), Map.entry("button_red", "close"),
        Map.entry("buy", "buy"), Map.entry("buy_on", "buy"), Map.entry("info", "info"), Map.entry("help", "help"),
        Map.entry("hud_dropdown_up", "menu"), Map.entry("hud_dropdown_up_pressed", "menu"),
        Map.entry("hud_dropdown_down", "menu"), Map.entry("hud_dropdown_down_pressed", "menu"),
        Map.entry("icon_chat_on", "chat"), Map.entry("icon_chat_off", "chat"), Map.entry("icon_blue_plus", "+"),
        Map.entry("icon_green_plus", "+"), Map.entry("icon_grey_plus2", "+"), Map.entry("item_state_ready_to_equip", "+"),
        Map.entry("minus_red", "-"), Map.entry("x_red", "x"), Map.entry("input_checkmark", "ok")));

    /**
     * lastIndexOf gives -1 when there is no '/', so the whole name is kept, lower-cased. Example:
     * "boot/Logo" gives "logo".
     */
    static String shortName(String name) {
        return name.substring(name.lastIndexOf('/') + 1).toLowerCase();
    }

    /**
     * A region's state from its name's ending. A button's "_off" is its up look and "_on" its
     * pressed one (ButtonStyle pairs them so); elsewhere "_off" and "_dim" are the unavailable look
     * and "_on" and "_lit" the active one.
     */
    static String stateOf(String n) {
        // The kind is needed first, because "_off" means the up look only on buttons and arrows.
        boolean button = kindOf(n).matches("button|arrow");
        // Example: "toggle_off" is a button and stays normal, while "sound_off" is an icon and is
        // disabled.
        if (n.matches(".*_(dim|disabled|inactive|locked)$") || n.contains("unavailable") || !button && n.endsWith("_off")) {
            return "disabled";
        }
        // Tested after the disabled endings, so a name matching both is disabled; the same endings
        // give pressed or lit by kind alone.
        if (n.matches(".*(_on|_pressed|_active|_active_patch|alpha75_down|_ontap)$")) {
            return button ? "pressed" : "lit";
        }
        if (n.matches(".*(_selected|_checked|hero_picked)$")) {
            return "selected";
        }
        if (n.endsWith("_lit")) {
            return "lit";
        }
        return "normal";
    }

    /** The kind of thing a region is, from its name: it picks the shape and the palette. */
    static String kindOf(String n) {
        // Tests run in order and the first hit wins: "shadow_arrow" is an arrow and "button_glow"
        // a glow.
        if (n.matches(".*(arrow|mapnav|chevron|notch|sort_).*")) {
            return "arrow";
        }
        if (n.matches(".*(glow|flare|grays|spotlight|swoosh|blur|vortex_[abc]).*")) {
            return "glow";
        }
        // The whole name must match, with "shadow" as its own word after an optional vertical_ and
        // drop: "dropshadow" and "unit_shadow_big" match, "shadowed" does not.
        if (n.matches("(.*_)?(vertical_)?(drop)?shadow(_.*)?")) {
            return "shadow";
        }
        // tutorial_border and black_border names go on to later tests; tutorial_border ends as a
        // background.
        if (n.matches(".*(frame|border|highlight|selection|_selected|hero_picked).*") && !n.matches("tutorial_border|black_border.*")) {
            return "frame";
        }
        if (n.matches("(.*_bar_(blue|green|red)|progress_(bar|health|mana).*|boot_progress)")) {
            return "bar";
        }
        // && binds tighter than ||, so every icon_ name is an icon, and item_ names are icons
        // unless they start with item_state.
        if (n.startsWith("icon_") || n.startsWith("item_") && !n.startsWith("item_state")) {
            return "icon";
        }
        // A WORDS name is a button even with no button word, but only if no earlier test took it;
        // hero_button_ names go on to the background test or the icon default.
        if (WORDS.containsKey(n) || n.matches(".*(button|btn|(^|_)(chat)?tab(_|$)|switch|toggle|pagenation).*") && !n.startsWith("hero_button_")) {
            return "button";
        }
        if (n.matches(".*(bg|background|panel|popup|scroll|window|banner|board|box|header|paper|parchment|texture|slate|inlay"
            + "|divider|container|tooltip|card|patch|overlay|field|input|environment|_bar|nameplate|tutorial_border|map).*")) {
            return "background";
        }
        return "icon";
    }

    /** Colour of a region: the hue its name says (a named colour, else one from the name less its state), toned by kind and state. */
    static Color colourOf(String name) {
        // One state ending, with _patch before or after it, is stripped so a region's looks share
        // a hue: "buy_on" and "buy" both give base "buy".
        String n = shortName(name);
        String base = n.replaceAll("(_patch)?(_(dim|lit|glow|on|off|pressed|selected|disabled|active|inactive|normal|over|checked|ontap))?(_patch)?$", "");
        String[][] named = {{"red", "0"}, {"green", "0.33"}, {"blue", "0.6"}, {"purple", "0.78"}, {"gold", "0.13"},
            {"yellow", "0.15"}, {"orange", "0.08"}, {"brown", "0.07"}, {"white", "-1"}, {"silver", "-1"}, {"grey", "-1"},
            {"gray", "-1"}, {"black", "-2"}};
        // Hue defaults to the base's hash taken to 0..359 over 360; sat stays -1 unless a grey or
        // black word is found.
        float hue = (hash(base) % 360) / 360f, sat = -1;
        // The first colour word found anywhere in base, in table order, sets the hue; grey words
        // (-1) and black (-2) clamp to hue 0 with saturation 0.06, nearly colourless.
        for (String[] nc : named) {
            if (base.contains(nc[0])) {
                hue = Math.max(0f, Float.parseFloat(nc[1]));
                sat = nc[1].startsWith("-") ? 0.06f : -1;
                break;
            }
        }
        String kind = kindOf(n), state = stateOf(n);
        float s, b;
        switch (kind) {
        case "background":
            s = 0.35f;
            b = n.startsWith("light_") ? 0.45f : 0.25f;
            break;
        case "button":
            s = 0.7f;
            b = 0.72f;
            break;
        default:
            s = 0.75f;
            b = 0.95f;
        }
        // A grey or black name overrides its kind's tone: black is 0.15 bright, a grey background
        // keeps its kind's brightness and other greys get 0.6.
        if (sat >= 0) {
            s = sat;
            b = base.contains("black") ? 0.15f : kind.equals("background") ? b : 0.6f;
        }
        // Example: "button_ok_pressed" is a pressed button, so s 0.7 and b 0.72 * 0.7 = 0.504; a
        // disabled icon gets s 0.75 * 0.15 = 0.1125 and b 0.475.
        switch (state) {
        case "disabled":
            s *= 0.15f;
            b *= 0.5f;
            break;
        case "pressed":
            b *= 0.7f;
            break;
        case "selected":
        case "lit":
            s = Math.min(1f, s + 0.1f);
            b = Math.min(1f, b + 0.2f);
            break;
        default:
        }
        return Color.getHSBColor(hue, s, b);
    }

    /** Size of a region drawn for a name, from the kind of thing the name says it is. */
    static int[] sizeOf(String name) {
        // Tests run in order, specific names first: "chapter_1_map" gets 1000 x 500 before the
        // general map rule would give 256 x 128.
        String n = shortName(name);
        if (n.equals("player_info_panel")) {
            return new int[] {160, 64}; // a name plate right of the hero token, as wide as the name and level row need
        }
        if (n.matches("(dark|light)_label_bg")) {
            return new int[] {24, 16}; // a label's background: the label sizes to its text
        }
        if (n.matches("chapter_\\w+_map")) {
            // a campaign chapter's map: the map's places (CampaignMap) are in a 1200 x 600 space, and a
            // level's tower (48 wide) stands small on it
            return new int[] {1000, 500};
        }
        if (n.matches(".*(map|splash).*")) {
            return new int[] {256, 128};
        }
        if (n.matches(".*(bg|background|panel|popup|scroll|frame|window|banner|board|box|border|container|header|paper|parchment|card).*")) {
            return new int[] {128, 96};
        }
        // hero_button names skip the button size and fall through, "hero_button_attack" to the
        // hero rule's 64 x 64.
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

    /**
     * One region image: a single solid shape for its kind (a dark panel, a button with its pressed
     * and disabled looks, a bright icon, a ring for a frame, a triangle for an arrow, a soft glow or
     * shadow), with a short word only on the buttons that carry no label of their own.
     */
    static BufferedImage regionImage(String name, int w, int h) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        String n = shortName(name), kind = kindOf(n), state = stateOf(n);
        Color c = colourOf(name);
        // Outline width: a sixteenth of the short side held to 1.5..3; a 112 x 40 button gets 2.5.
        float line = Math.max(1.5f, Math.min(3f, Math.min(w, h) / 16f));
        // Corner size: buttons two-thirds of the short side, backgrounds a fifth, round things
        // (icon_ names, coins, gems and the like) the full short side, so they draw as circles or
        // capsules, everything else a third.
        int arc = kind.equals("button") ? Math.min(w, h) * 2 / 3 : kind.equals("background") ? Math.min(w, h) / 5
            : n.matches("(icon_.*|.*(coin|gem|gold|diamond|star|badge|vip|level|ticket|check|lock|token|crystal|stopwatch|timer).*)")
            ? Math.min(w, h) : Math.min(w, h) / 3;
        // the player panel leaves its left square to the hero token drawn beneath it; the main
        // menu's places keep a margin, so the labels the menu sets at their edges stay clear
        float left = n.equals("player_info_panel") ? h * 0.6f : 0, in = n.startsWith("ui_main") ? Math.min(w, h) * 0.12f : 0;
        java.awt.Shape shape = new java.awt.geom.RoundRectangle2D.Float(left + in + line / 2, in + line / 2, w - left - 2 * in - line,
            h - 2 * in - line, arc, arc);
        // The triangle is built pointing right and turned about the centre by its index in right,
        // down, left, up, in quarter turns that go clockwise on screen since y runs down.
        if (kind.equals("arrow")) {
            String dir = n.matches(".*(left|prev).*") ? "left" : n.matches(".*(_up|upgrade|notch).*") ? "up"
                : n.matches(".*(down|tutorial_arrow).*") ? "down" : "right";
            java.awt.geom.AffineTransform turn = java.awt.geom.AffineTransform.getQuadrantRotateInstance(
                List.of("right", "down", "left", "up").indexOf(dir), w / 2.0, h / 2.0);
            java.awt.geom.Path2D.Float tri = new java.awt.geom.Path2D.Float();
            // Tip r right of centre and base 0.6 r left of it, so with r 2 less than half the
            // short side it fits inside the image.
            float r = Math.min(w, h) / 2f - 2;
            tri.moveTo(w / 2f + r, h / 2f);
            tri.lineTo(w / 2f - r * 0.6f, h / 2f - r);
            tri.lineTo(w / 2f - r * 0.6f, h / 2f + r);
            tri.closePath();
            shape = turn.createTransformedShape(tri);
        }
        // Glow and shadow ignore the shape: a radial fade from inner at the centre to the same
        // colour at zero alpha, reaching the larger half-side, filled within the ellipse that
        // spans the image.
        if (kind.equals("glow") || kind.equals("shadow")) {
            float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
            // A glow takes a pale, full-bright version of its hue with the alpha ORed in; a shadow
            // is translucent black.
            Color inner = kind.equals("glow") ? new Color(Color.HSBtoRGB(hsb[0], 0.35f, 1f) & 0xffffff | 0x9a000000, true)
                : new Color(0, 0, 0, 110);
            g.setPaint(new java.awt.RadialGradientPaint(new java.awt.geom.Point2D.Float(w / 2f, h / 2f), Math.max(w, h) / 2f,
                new java.awt.geom.Point2D.Float(w / 2f, h / 2f), new float[] {0f, 1f},
                new Color[] {inner, new Color(inner.getRGB() & 0xffffff, true)}, java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE,
                java.awt.MultipleGradientPaint.ColorSpaceType.SRGB, java.awt.geom.AffineTransform.getScaleInstance(1, 1)));
            g.fill(new java.awt.geom.Ellipse2D.Float(0, 0, w, h));
            if (n.contains("dropshadow")) { // a bar's shadow fades away from the edge it hangs on
                // Src replaces the radial fade instead of blending over it, so a dropshadow is
                // only the linear fade from inner at the top, or the left for vertical names, to
                // clear.
                g.setComposite(java.awt.AlphaComposite.Src);
                g.setPaint(new java.awt.GradientPaint(0, 0, inner, n.startsWith("vertical") ? w : 0, n.startsWith("vertical") ? 0 : h,
                    new Color(0, 0, 0, 0)));
                g.fillRect(0, 0, w, h);
            }
        } else if (n.equals("active")) {
            // the highlight laid over a whole card (the current VIP level, a running monthly card):
            // a light wash the game tints, the card's text showing through it (the atlas lays a
            // region down five times with its gutter, so 18 builds up to about a third)
            g.setColor(new Color(255, 255, 255, 18));
            g.fill(shape);
        } else if (kind.equals("frame")) {
            g.setColor(c);
            float ring = Math.max(2f, Math.min(w, h) / 12f);
            g.setStroke(new BasicStroke(ring));
            g.draw(new java.awt.geom.RoundRectangle2D.Float(ring / 2 + 1, ring / 2 + 1, w - ring - 2, h - ring - 2, arc, arc));
        } else {
            // Backgrounds are filled slightly see-through (alpha 235), other kinds opaque; the rim
            // is a much darker shade of the fill.
            g.setColor(kind.equals("background") ? new Color(c.getRed(), c.getGreen(), c.getBlue(), 235) : c);
            g.fill(shape);
            g.setStroke(new BasicStroke(line));
            // a pressed or selected control gets a light rim inside its dark one
            g.setColor(state.equals("pressed") || state.equals("selected") ? new Color(255, 255, 255, 200) : c.darker().darker());
            g.draw(shape);
        }
        // Only WORDS keys get a word, and this uses labelFont.
        String word = WORDS.get(n);
        if (word != null) {
            // Starts at 0.7 of the height for words under 3 letters, 0.42 otherwise, at most 16,
            // then shrinks by half points until it fits with 3 px each side or reaches 7. Example:
            // "close" on 112 x 40 starts at 16.
            g.setFont(labelFont.deriveFont(Math.min(16f, h * (word.length() < 3 ? 0.7f : 0.42f))));
            FontMetrics fm = g.getFontMetrics();
            while (fm.stringWidth(word) > w - 6 && g.getFont().getSize2D() > 7f) {
                g.setFont(g.getFont().deriveFont(g.getFont().getSize2D() - 0.5f));
                fm = g.getFontMetrics();
            }
            // Centres the text's line box; the dark copy 1 px down and right is drawn first so the
            // white word lies over it.
            int x = (w - fm.stringWidth(word)) / 2, y = (h - fm.getHeight()) / 2 + fm.getAscent();
            g.setColor(new Color(0, 0, 0, 170));
            g.drawString(word, x + 1, y + 1);
            g.setColor(Color.WHITE);
            g.drawString(word, x, y);
        }
        g.dispose();
        return im;
    }

    /** A word centred in w x h, as large as fits up to the given size. */
    static void drawCentred(Graphics2D g, String text, int w, int h, float size) {
        // The same fit loop as regionImage's labels, with 4 px margins and a floor of 6; the
        // caller sets the colour and any translation.
        g.setFont(labelFont.deriveFont(size));
        FontMetrics fm = g.getFontMetrics();
        while (fm.stringWidth(text) > w - 8 && size > 6f) {
            size -= 0.5f;
            g.setFont(labelFont.deriveFont(size));
            fm = g.getFontMetrics();
        }
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
    }

    /** A region to pack: its name, an optional index and its image. */
    static class Region {
        final String name;
        /**
         * -1 for a lone region; atlas writes it unchanged as the region's index.
         */
        final int index;
        final BufferedImage image;
        /**
         * Set by atlas: the image's top-left on its page, just inside its 1 px gutter, and the
         * page number.
         */
        int x, y, page;

        Region(String name, int index, BufferedImage image) {
            this.name = name;
            this.index = index;
            this.image = image;
        }
    }

    /** Packs the regions on shelves into pages of at most max x max and writes the .atlas and its pages. */
    static void atlas(Path atlasPath, List<Region> regions, int max) throws IOException {
        // Tallest first, so each shelf's height is set by its first region; the caller's list
        // keeps its own order, which is the order the .atlas text lists regions in.
        List<Region> sorted = new ArrayList<>(regions);
        sorted.sort((a, b) -> b.image.getHeight() - a.image.getHeight());
        String base = atlasPath.getFileName().toString().replace(".atlas", "");
        List<int[]> pageSizes = new ArrayList<>();
        int page = 0, x = 0, y = 0, shelf = 0, width = 0;
        for (Region r : sorted) {
            // Each region takes its size plus a 1 px gutter on every side.
            int w = r.image.getWidth() + 2, h = r.image.getHeight() + 2;
            // A region too wide for the row starts a new shelf below the tallest of this one.
            // Example: at max 1024, 112 x 40 regions take 114 each, so 8 fit in a row and the
            // ninth wraps.
            if (x + w > max) {
                x = 0;
                y += shelf;
                shelf = 0;
            }
            if (y + h > max) {
                // Records the finished page's used width and height before starting the next page
                // at the top.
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
            // Pages are rounded up to powers of two, at least 16: a used area of 912 x 294 becomes
            // 1024 x 512.
            int pw = pow2(pageSizes.get(p)[0]), ph = pow2(pageSizes.get(p)[1]);
            // The first page is base.png, later ones base2.png, base3.png and so on, each named in
            // the .atlas before its regions.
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
                // the gutter repeats the region's edge, so linear filtering shows no seam between tiles
                for (int[] d : new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {0, 0}}) {
                    // The unshifted copy is drawn last, so the region itself covers its shifted
                    // copies.
                    g.drawImage(r.image, r.x + d[0], r.y + d[1], null);
                }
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

    /**
     * Smallest power of two not below v, starting at 16: 0 to 16 give 16, 17 gives 32.
     */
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

    /**
     * Each printable ASCII glyph is drawn 8 times larger in white on black and sampled at the
     * centre of each 8 x 8 block; alpha is 0.5 plus the signed distance to the nearest pixel of
     * the other colour, in output pixels, over twice the spread, clamped to 0..1. Example: 2
     * output pixels inside the edge gives 0.5 + 2/8 = 0.75, alpha 191.
     */
    static void distanceFieldFont(String name, Font base) throws IOException {
        final int scale = 8, spread = 4;
        Font big = base.deriveFont(base.getSize2D() * scale);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = probe.createGraphics().getFontMetrics(big);
        // Ascent and line height in output pixels, rounded up.
        int ascent = (fm.getAscent() + scale - 1) / scale;
        int lineHeight = (fm.getHeight() + scale - 1) / scale;
        List<int[]> metrics = new ArrayList<>();
        List<BufferedImage> glyphs = new ArrayList<>();
        for (char ch = 32; ch < 127; ch++) {
            // The cell leaves twice the spread in output pixels on every side, so the glyph's halo
            // of up to spread pixels fits inside it.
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
                    // best starts at reach squared, so a pixel with no opposite pixel within reach
                    // gets the full spread and clamps to alpha 255 inside or 0 outside.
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
                    // Only pixels with some alpha count toward the box the glyph is cropped to.
                    if (a > 0) {
                        minX = Math.min(minX, oxx);
                        maxX = Math.max(maxX, oxx);
                        minY = Math.min(minY, oyy);
                        maxY = Math.max(maxY, oyy);
                    }
                }
            }
            int advance = Math.round(fm.charWidth(ch) / (float) scale);
            // A glyph with no visible pixel, such as the space, is kept with zero size and only
            // its advance.
            if (maxX < 0) {
                glyphs.add(null);
                metrics.add(new int[] {ch, 0, 0, 0, 0, advance});
                continue;
            }
            // minX and minY are the crop's corner in the cell, whose margin is 2 * spread output
            // pixels; the offsets subtract it, so minX 9 gives an x offset of 1.
            glyphs.add(sdf.getSubimage(minX, minY, maxX - minX + 1, maxY - minY + 1));
            // x offset from the pen position and y offset from the top of the line
            metrics.add(new int[] {ch, maxX - minX + 1, maxY - minY + 1, minX - 2 * spread, minY - 2 * spread, advance});
        }
        // Glyphs go left to right in char order on a page fixed at 256 wide, 1 px apart, wrapping
        // to a new shelf; only the height is rounded to a power of two.
        int pageW = 256, x = 1, y = 1, shelf = 0;
        int[][] pos = new int[glyphs.size()][2];
        for (int i = 0; i < glyphs.size(); i++) {
            BufferedImage gi = glyphs.get(i);
            // Empty glyphs take no space and keep position 0, 0, which their char line lists with
            // zero size.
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
        // padding is the spread on each side and base the ascent; the count includes empty glyphs,
        // matching the char lines that follow.
        String fnt = String.format("info face=\"%s\" size=20 bold=1 italic=0 charset=\"\" unicode=0 stretchH=100 smooth=1 aa=1 padding=%d,%d,%d,%d spacing=0,0%n"
            + "common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1 packed=0%n"
            + "page id=0 file=\"%s.png\"%nchars count=%d%n", name, spread, spread, spread, spread, lineHeight, ascent, pageW, pageH, name, glyphs.size())
            + chars;
        write(ASSETS.resolve("fonts/" + name + ".fnt"), fnt);
        png(ASSETS.resolve("fonts/" + name + ".png"), page);
    }

    /**
     * A glyph pixel is a grey sample above 127; anything outside the image counts as background,
     * so the distance search can run past the cell edge.
     */
    static boolean on(BufferedImage im, int x, int y) {
        return x >= 0 && y >= 0 && x < im.getWidth() && y < im.getHeight() && (im.getRaster().getSample(x, y, 0) > 127);
    }

    // ------------------------------------------------------------------ UI atlases

    static void uiAtlases() throws Exception {
        // Set first, since regionImage's word labels and bootRegion's drawCentred both use it.
        labelFont = font("DejaVuSans-Bold.ttf", 12f);
        Map<String, List<String>> byAtlas = new TreeMap<>();
        // Each regionToAtlas.put("region", "atlas") call in the sources adds a region to that
        // atlas; the TreeMap writes atlases in name order.
        for (String[] m : find("regionToAtlas\\.put\\(\"([^\"]+)\",\\s*\"([^\"]+)\"\\)")) {
            byAtlas.computeIfAbsent(m[2], k -> new ArrayList<>()).add(m[1]);
        }
        for (Map.Entry<String, List<String>> e : byAtlas.entrySet()) {
            List<Region> regions = new ArrayList<>();
            // A region named twice is kept once, in first-seen order.
            for (String name : new LinkedHashSet<>(e.getValue())) {
                // Flags and downloaded campaign maps get fixed sizes; names under boot/ are drawn
                // by bootRegion, all others by regionImage.
                int[] size = name.startsWith("external_flags/") ? new int[] {48, 32}
                    : name.startsWith("external_campaign_maps/") ? new int[] {1000, 442} : sizeOf(name);
                regions.add(new Region(name, -1, name.startsWith("boot/") ? bootRegion(shortName(name))
                    : regionImage(name, size[0], size[1])));
            }
            // An atlas path containing /external_ is downloaded content, so it goes under
            // src/content/UI_DYNAMIC instead of the APK's assets.
            boolean external = e.getKey().contains("/external_");
            Path root = external ? CONTENT.resolve("UI_DYNAMIC") : ASSETS;
            atlas(root.resolve(DENSITY + e.getKey()), regions, 1024);
        }
    }

    /**
     * The boot atlas's regions: the studio logo and the game's logo keep their words (the splash's
     * progress bar and status label sit on the logo's lower part), the rest are plain shapes.
     */
    static BufferedImage bootRegion(String n) {
        // Each logo starts as a regionImage of a made-up name, which sets its colour and shape,
        // and its word is drawn over it with drawCentred.
        switch (n) {
        case "logo": {
            BufferedImage im = regionImage("logo_bg", 320, 200);
            Graphics2D g = im.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(new Color(0xf0d070));
            // The text box is 288 x 120 from x 16, so the word is centred in the upper part of the
            // 320 x 200 logo.
            g.translate(16, 0);
            drawCentred(g, "Dragon Slayer", 288, 120, 36f);
            g.dispose();
            return im;
        }
        case "logo_prirevik": {
            BufferedImage im = regionImage("logo_prirevik_bg", 240, 80);
            Graphics2D g = im.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            drawCentred(g, "Prirevik", 240, 80, 36f);
            g.dispose();
            return im;
        }
        case "logo_circle":
            return regionImage("icon_white", 32, 32);
        case "logo_flag":
            return regionImage("red_flag", 24, 40);
        case "logo_wi_bg":
            return regionImage("logo_wi_bg", 200, 120);
        default:
            // Any other boot region gets the size and look its name implies.
            return regionImage(n, sizeOf(n)[0], sizeOf(n)[1]);
        }
    }

    /** The loading screen's plain textures. */
    static void bootImages() throws Exception {
        // Two full-size gradients written as plain PNGs, outside any atlas.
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
        g.dispose();
        png(ASSETS.resolve(DENSITY + "ui/splash_normal.png"), splash);
    }

    // ------------------------------------------------------------------ world atlases

    static final Map<String, Set<String>> worldRegions = new TreeMap<>();

    /**
     * The TreeSet drops a region added twice and keeps names sorted.
     */
    static void addWorld(String atlas, String region) {
        worldRegions.computeIfAbsent(atlas, k -> new TreeSet<>()).add(region);
    }

    static void worldAtlases() throws Exception {
        // Every quoted world/...atlas path gets an entry even with no regions, so env atlases,
        // which make their own tiles, are still written.
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"")) {
            worldRegions.computeIfAbsent(m[1], k -> new TreeSet<>());
        }
        // An atlas path followed by a quoted name with no '/' names a region of that atlas.
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"\\s*,\\s*\"([^\"/]+)\"")) {
            addWorld(m[1], m[2]);
        }
        // particle atlases named by the effects
        for (String[] m : find("atlasByEffect\\.put\\(\\w+,\\s*\"([^\"]+\\.atlas)\"\\)")) {
            addWorld("world/particles/" + m[1], "particle");
        }
        // The placeholder atlas always has a body region, the same one skeletons adds for the
        // placeholder skeleton.
        addWorld("world/misc/Placeholder.atlas", "body");
        placeholderTexture();
        for (Map.Entry<String, Set<String>> e : worldRegions.entrySet()) {
            String atlas = e.getKey();
            List<Region> regions = new ArrayList<>();
            String stem = atlas.substring(atlas.lastIndexOf('/') + 1).replace(".atlas", "");
            // Env atlases ignore their listed regions and always get 4 x 2 tiles per layer; the
            // main menu's has no foreground.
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
                    // Particle atlases give their non-particle regions index 0; all other regions
                    // get -1.
                    regions.add(new Region(r, atlas.startsWith("world/particles/") && !r.equals("particle") ? 0 : -1,
                        r.equals("particle") ? particleImage(stem) : r.equals("shadow") ? shadowImage()
                            : r.equals("white") ? solid(8, 8, Color.WHITE)
                            : regionImage(r.equals("body") ? stem : r, body ? 96 : 48, body ? 96 : 48)));
                }
            }
            // An atlas left with no regions is not written.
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
        // DataOutputStream writes these shorts big-endian: a type of 0, then the padded width and
        // height and the real width and height, all 4 for one block.
        d.writeShort(0);
        d.writeShort(4);
        d.writeShort(4);
        d.writeShort(4);
        d.writeShort(4);
        // differential mode, base colour 0x80 grey on both halves, table 0, all pixel indices 0
        d.write(new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80, 0x02, 0, 0, 0, 0});
        byte[] data = pkm.toByteArray();
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        // The gzip stream holds the PKM's byte count as a 4-byte int, then its bytes; closing it
        // in the try finishes the gzip data before toByteArray reads it.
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

    /**
     * A 64 x 32 oval of translucent black, used for every region named shadow.
     */
    static BufferedImage shadowImage() {
        BufferedImage im = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0, 0, 0, 110));
        g.fillOval(0, 0, 64, 32);
        g.dispose();
        return im;
    }

    /**
     * A 16 x 16 dot in a lighter version of the stem's colour, each channel raised by 60 and
     * capped at 255.
     */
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

    /** One tile of a scene: a muted sky above, the scene's dark ground below, so text over it reads. */
    static BufferedImage tile(String scene, String layer, int col, int row) {
        // Background tiles in row 0 fade from a fixed sky colour to a lighter scene colour, row 1
        // from lighter to the scene colour; foreground draws only a translucent band along the
        // bottom of row 1 and leaves the rest clear.
        int w = 128, h = 96;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        Color c = colourOf(scene + "_bg");
        if (layer.equals("background")) {
            Color top = row == 0 ? new Color(0x41597a) : c.brighter();
            Color bottom = row == 0 ? c.brighter().brighter() : c;
            g.setPaint(new java.awt.GradientPaint(0, 0, top, 0, h, bottom));
            g.fillRect(0, 0, w, h);
        } else if (row == 1) {
            g.setColor(new Color(c.darker().getRed(), c.darker().getGreen(), c.darker().getBlue(), 200));
            g.fillRect(0, h - 24, w, 24);
        }
        g.dispose();
        return im;
    }

    // ------------------------------------------------------------------ skeletons

    static void skeletons() throws IOException {
        // Bones are every name the code looks up, passes as a shadow or offset bone, or lists as a
        // crystal model; all go into every skeleton, so any lookup finds one.
        Set<String> bones = new TreeSet<>();
        for (String[] m : find("findBone\\(\"([^\"]+)\"\\)")) {
            bones.add(m[1]);
        }
        for (String[] m : find("registerShadow\\(UnitType\\.\\w+,\\s*\"([^\"]+)\"")) {
            bones.add(m[1]);
        }
        for (String[] m : find("applySkeletonBoneOffset\\(\\w+,\\s*\\w+,\\s*\"([^\"]+)\"")) {
            bones.add(m[1]);
        }
        // The crystalModels[] = {...} literal has its quotes removed and is split on commas.
        for (String[] m : find("crystalModels\\[\\]\\s*=\\s*\\{([^}]+)\\}")) {
            for (String name : m[1].replace("\"", "").split(",\\s*")) {
                bones.add(name);
            }
        }
        Set<String> skins = new TreeSet<>();
        for (String[] m : find("setSkin\\(\"([^\"]+)\"\\)")) {
            skins.add(m[1]);
        }
        for (String[] m : find("skinName\\s*=\\s*\"([^\"]+)\"")) {
            skins.add(m[1]);
        }
        // Nested conditionals such as c ? "a" : d ? "b" : "c" give all three strings as skins.
        for (String[] m : find("\\?\\s*\"(\\w+)\"\\s*:\\s*\\w+\\s*\\?\\s*\"(\\w+)\"\\s*:\\s*\"(\\w+)\"")) {
            skins.add(m[1]);
            skins.add(m[2]);
            skins.add(m[3]);
        }
        List<String> animations = enumConstants("action/AnimationName.java");
        Map<String, String> skeletons = new LinkedHashMap<>();
        // An atlas path followed by a .skel path pairs them; a later pair for the same .skel
        // replaces its atlas but keeps its first position.
        for (String[] m : find("\"(world/[^\"]+\\.atlas)\"\\s*,\\s*\"(world/[^\"]+\\.skel)\"")) {
            skeletons.put(m[2], m[1]);
        }
        skeletons.put("world/misc/placeholder.skel", "world/misc/Placeholder.atlas");
        for (Map.Entry<String, String> e : skeletons.entrySet()) {
            String skel = e.getKey();
            String stem = skel.substring(skel.lastIndexOf('/') + 1).replace(".skel", "");
            // UI skeletons use their stem as region, all others body, and addWorld makes sure that
            // region is in the paired atlas.
            String region = skel.startsWith("world/ui/") ? stem : "body";
            addWorld(e.getValue(), region);
            Path file = ASSETS.resolve(DENSITY + skel);
            Files.createDirectories(file.getParent());
            // UI skeletons are 200 x 180, the others 120 x 160.
            Files.write(file, skeletonBinary(stem, region, bones, skins, animations,
                skel.startsWith("world/ui/") ? 200 : 120, skel.startsWith("world/ui/") ? 180 : 160));
        }
    }

    /**
     * Spine 3.6.53 binary skeleton, as SkeletonBinary reads it: one plain shape on a "body" slot,
     * the game's bones, skins, events and animations.
     */
    static byte[] skeletonBinary(String name, String region, Set<String> bones, Set<String> skins, List<String> animations, int w, int h)
        throws IOException {
        // Values are written in the exact order the reader expects, with no tags, so one missing
        // or extra value shifts everything after it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        string(out, name);
        string(out, "3.6.53");
        out.writeFloat(w);
        out.writeFloat(h);
        out.writeBoolean(false); // no nonessential data
        // root and body always sit at indices 0 and 1; a found bone with either name is not added
        // again.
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
        // The default skin comes before the count of named skins; every named skin holds the same
        // attachment, so any skin name set by the code finds the region.
        skin(out, region, w, h); // the default skin
        varint(out, skins.size());
        for (String skin : skins) {
            string(out, skin);
            skin(out, region, w, h);
        }
        // trigger_effect plus start, cycle and end for skill1 to skill4, 13 in all; animations
        // refer to them by index in this list.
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
        // The attachment's width and height are the skeleton's, so the shape fills its bounds.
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

    /**
     * Timeline type codes, each written as the first byte of its timeline; as TreeMap keys they
     * also put bone timelines in the order rotate, translate, scale.
     */
    static final int ROTATE = 0, TRANSLATE = 1, SCALE = 2, COLOR = 9;

    /** An animation of the body: its timelines' keys, each a time and its values (a colour as RGBA8888). */
    static void animation(DataOutputStream out, String a, List<String> events) throws IOException {
        // keys maps a timeline type to a flat list: each key's time, then its values (1 for rotate
        // or colour, 2 for translate and scale). Example: idle's scale {0,1,1, 0.5,1.03,0.97,
        // 1,1,1} is three keys, widening and flattening at 0.5 s and back at 1 s.
        Map<Integer, double[]> keys = new TreeMap<>();
        List<Object[]> fired = new ArrayList<>();
        // Any name not listed here, attacks and skills included, takes the default lunge.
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
        // Colour is a slot timeline, written before the bone timelines, so it is taken out of
        // keys; what remains belongs to the body bone.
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
            // Rotate keys carry one value, translate and scale two.
            timeline(out, e.getValue(), e.getKey() == ROTATE ? 1 : 2, false);
        }
        for (int i = 0; i < 5; i++) {
            varint(out, 0); // IK, transform, path, deform and draw order timelines
        }
        varint(out, fired.size());
        for (Object[] event : fired) {
            out.writeFloat((Float) event[0]);
            // Each event is written as its index in the skeleton's event list; fired is already in
            // time order.
            varint(out, events.indexOf(event[1]));
            varint(out, 0); // int
            out.writeFloat(0);
            out.writeBoolean(false); // the event's own string
        }
    }

    /** The keys of one timeline, linear between keys. */
    static void timeline(DataOutputStream out, double[] keys, int values, boolean color) throws IOException {
        // Frames are keys over values + 1: rotate {0,0, 0.3,-20, 0.6,0} is 3 frames. A colour goes
        // through long, so 0xffffffff, past int range, keeps its bits as -1.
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
            // Every frame but the last is followed by its curve byte.
            if (f < frames - 1) {
                out.writeByte(0); // linear curve
            }
        }
    }

    /** A positive int in 7-bit groups, low first, as the binary format packs counts and indices. */
    static void varint(DataOutputStream out, int value) throws IOException {
        // Example: 300 is written as 0xAC then 0x02; the unsigned shift makes a negative value end
        // after five bytes.
        while ((value & ~0x7f) != 0) {
            out.writeByte((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    /** A string as its byte count plus one (0 for none), then its UTF-8 bytes. */
    static void string(DataOutputStream out, String s) throws IOException {
        // null is 0 and "" is 1, so the reader tells them apart; "body" is 5 then its 4 bytes.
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
        // Effect names mapped to their atlas, used only to report effects that have none.
        Map<String, String> atlasOf = new TreeMap<>();
        for (String[] m : find("atlasByEffect\\.put\\((\\w+),\\s*\"([^\"]+\\.atlas)\"\\)")) {
            atlasOf.put(m[1], m[2]);
        }
        // One file per constant of the combat effect enum, each a single one-shot emitter of 24
        // particles at most, sent in any direction at 60 to 120 and tinted with the effect's
        // colour.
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
            emitter.getTransparency().setHigh(0.5f); // blended, not added up, so the labels beneath still read
            emitter.setAdditive(false);
            // Timeline and scaling pair up: full opacity until 70% of a particle's life, fading to
            // 0 by its end.
            emitter.getTransparency().setTimeline(new float[] {0, 0.7f, 1});
            emitter.getTransparency().setScaling(new float[] {1, 1, 0});
            float[] rgb = colourOf(effect).getRGBColorComponents(null);
            emitter.getTint().setColors(rgb);
            emitter.setContinuous(false);
            Array<String> images = new Array<>();
            images.add("particle.png");
            // With an atlas, libGDX looks up the region named by the image path without its
            // extension, "particle", which worldAtlases adds to each atlas named in atlasByEffect.
            emitter.setImagePaths(images);
            ParticleEffect pe = new ParticleEffect();
            pe.getEmitters().add(emitter);
            StringWriter out = new StringWriter();
            pe.save(out);
            write(ASSETS.resolve(DENSITY + "world/particles/" + effect + ".pb"), out.toString());
            // A missing atlas is only reported; the effect file is still written.
            if (!atlasOf.containsKey(effect)) {
                System.out.println("no atlas named for particle effect " + effect);
            }
        }
    }

    // ------------------------------------------------------------------ sounds

    static void sounds() throws IOException {
        // Every sound event shares this one silent file; the path is relative, like the others, so
        // the run must start at the repository root.
        Path silence = Paths.get("tools/assets/silence.ogg");
        for (String event : enumConstants("assets/SoundEvent.java")) {
            Path target = ASSETS.resolve("sound/" + event + ".ogg");
            Files.createDirectories(target.getParent());
            // Replaces copies left by an earlier run, where Files.copy would otherwise throw.
            Files.copy(silence, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
