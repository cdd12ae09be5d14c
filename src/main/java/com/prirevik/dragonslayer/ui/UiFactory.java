/*
 * Static builders for styled labels, buttons, text fields and small widgets. Label fonts come from
 * SmoothLabelStyle with markup enabled, and button fonts from TypedTextButtonStyle; both take a
 * font family name, a size and a FontStyle, with FontFace's shadow flag mapped to SHADOW or
 * NORMAL. Button drawables come from an AtlasSkin using the paths in ButtonStyle. Several builders
 * read colors from the libGDX Colors registry by key, so they depend on ColorRegistry having
 * filled it.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.common.text.label.ThresholdShader;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.PlayerInfoData;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public abstract class UiFactory {

    /**
     * Goes through createFont, so the label's font has markup enabled.
     */
    public static StyledLabel createLabel(CharSequence label, FontFace face, int size, String colorKey) {
        return new StyledLabel(label, createFont(face, size, colorKey), AppHolder.app.getFontProvider());
    }
    
    public static StyledLabel createColoredLabel(CharSequence label, FontFace face, int size, Color color) {
        // Builds with the "white" key, then overrides the style's fontColor with the given color.
        StyledLabel l = createLabel(label, face, size, "white");
        l.getStyle().fontColor = color;
        return l;
    }
    
    /**
     * Uses the same markup-enabled style as createLabel; CountdownLabel takes the raw count.
     */
    public static CountdownLabel createCountLabel(long count, FontFace face, int size, String colorKey) {
        return new CountdownLabel(createFont(face, size, colorKey), count);
    }
    
    public static StyledLabel createLabel(CharSequence label, SmoothLabelStyle style) {
        return new StyledLabel(label, style, AppHolder.app.getFontProvider());
    }
    
    public static StyledLabel createWrappedStyledLabel(CharSequence label, SmoothLabelStyle style, int align) {
        StyledLabel l = createLabel(label, style);
        l.setWrap(true);
        l.setAlignment(align);
        return l;
    }
    
    public static StyledLabel createWrappedColoredLabel(CharSequence label, FontFace face, int size, Color color, int align) {
        StyledLabel l = createLabel(label, face, size, "white");
        l.getStyle().fontColor = color;
        l.setWrap(true);
        l.setAlignment(align);
        return l;
    }

    /**
     * The key is resolved now, so a later Colors.put for that key does not change this label's
     * color.
     */
    public static StyledLabel createWrappedLabel(CharSequence label, FontFace face, int size, String colorKey, int align) {
        return createWrappedColoredLabel(label, face, size, Colors.get(colorKey), align);
    }
    
    public static SmoothLabelStyle createFont(FontFace fface, int size, String colorKey) {
        return createMarkupFont(fface.getFontName(), size, colorKey, fface.isShadow());
    }
    
    private static SmoothLabelStyle createMarkupFont(String fontName, int size, String colorKey, boolean shadow) {
        SmoothLabelStyle result = new SmoothLabelStyle(fontName, size, colorKey, (shadow ? FontStyle.SHADOW : FontStyle.NORMAL), AppHolder.app.getFontProvider());
        // With markup on, color tags in square brackets inside the text switch color mid-string,
        // and named tags are looked up in the Colors registry.
        result.font.getData().markupEnabled = true;
        return result;
    }

    /**
     * libGDX Button(up, down): offPath is shown at rest and onPath while pressed.
     */
    public static Button createButton(AtlasSkin skin, ButtonStyle styleType) {
        return new Button(skin.getDrawable(styleType.offPath), skin.getDrawable(styleType.onPath));
    }
    
    public static Button createButtonFromPaths(AtlasSkin skin, String offTexture, String onTexture) {
        return new Button(skin.getDrawable(offTexture), skin.getDrawable(onTexture));
    }

    public static LabeledButton createLabeledButton(AtlasSkin skin, CharSequence text, ButtonStyle styleType) {
        return createLabeledButtonSized(skin, text, 24, styleType);
    }

    public static LabeledButton createLabeledButtonSized(AtlasSkin skin, CharSequence text, int size, ButtonStyle styleType) {
        // Only this builder, and createLabeledButton through it, treats a null style as BLUE.
        if (styleType == null) {
            styleType = ButtonStyle.BLUE;
        }
        // The font is fixed to Klepto with a shadow; createLabeledButtonWithFont lets the face
        // vary.
        return new LabeledButton(text, new TypedTextButtonStyle(skin.getDrawable(styleType.offPath), skin.getDrawable(styleType.onPath), "Klepto", size, FontStyle.SHADOW));
    }

    public static LabeledButton createLabeledButtonWithFont(AtlasSkin skin, CharSequence text, FontFace fontface, int size, ButtonStyle styleType) {
        TypedTextButtonStyle style = new TypedTextButtonStyle(skin.getDrawable(styleType.offPath), skin.getDrawable(styleType.onPath), fontface.getFontName(), size, (fontface.isShadow() ? FontStyle.SHADOW : FontStyle.NORMAL));
        return new LabeledButton(text, style);
    }
    
    public static LabeledButton createShadowLabeledButton(AtlasSkin skin, CharSequence text, FontFace fontface, int size, ButtonStyle styleType) {
        // Same as createLabeledButtonWithFont except for a third drawable argument, here onPath
        // again; createIconLabelCard passes null in that slot.
        TypedTextButtonStyle style = new TypedTextButtonStyle(skin.getDrawable(styleType.offPath), skin.getDrawable(styleType.onPath), skin.getDrawable(styleType.onPath), fontface.getFontName(), size, (fontface.isShadow() ? FontStyle.SHADOW : FontStyle.NORMAL));
        return new LabeledButton(text, style);
    }

    public static TypedTextFieldStyle createChatFieldStyle(AtlasSkin skin) {
        return new TypedTextFieldStyle("Klepto", 18, "white", FontStyle.SHADOW, skin.getDrawable("common/chat_cursor"), skin.getDrawable("common/text_field"));
    }

    public static Table createTitleTable(String title) {
        Table table = new Table();
        
        // Built straight from SmoothLabelStyle rather than createFont, so markup is not enabled on
        // this title.
        SmoothLabelStyle style = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        table.add(new StyledLabel(title, style, AppHolder.app.getFontProvider()));
        
        return table;
    }

    public static Image createColoredBox(AtlasSkin skin, float r, float g, float b, float a, boolean round) {
        // round selects common/round_box, otherwise common/white_square; setColor tints the
        // drawable, so (1, 0, 0, 0.5) gives a half-transparent red box.
        Image result = new Image(skin.getDrawable(round ? "common/round_box" : "common/white_square"));
        result.setColor(r, g, b, a);
        return result;
    }
    
    public static StyledTextField createTextField(String text, TypedTextFieldStyle style) {
        // The field's shader is chosen from the style's FontStyle by resolveFont.
        return new StyledTextField(text, style, AppHolder.app.getTweenManager(), resolveFont(style.variant));
    }
    
    /**
     * SHADOW maps to the drop-shadow shader; every other FontStyle, NORMAL included, gets the
     * distance-field shader.
     */
    private static ThresholdShader resolveFont(FontStyle f) {
        ThresholdShader shader;
        switch (f) {
            case SHADOW:
                shader = AppHolder.app.getDropShadowShader();
                break;
            default:
                shader = AppHolder.app.getDistanceFieldShader();
                break;
        }
        return shader;
    }
    
    public static LabeledButton createIconLabelCard(AtlasSkin skin, CharSequence cost, CurrencyType type, int number, int size, ButtonStyle sty) {
        FontFace shadow = FontFace.Klepto_Shadow;
        // The cost label is four sizes larger than the button text: size 20 gives 24.
        Label costL = createLabel(cost, shadow, size + 4, "white");
        // The button's own text is the formatted number, while the cost and the currency icon are
        // overlaid as separate actors.
        LabeledButton button = new LabeledButton(UiUtils.formatCount(number), new TypedTextButtonStyle(skin.getDrawable(sty.offPath), skin.getDrawable(sty.onPath), null, shadow.getFontName(), size, (shadow.isShadow() ? FontStyle.SHADOW : FontStyle.NORMAL)));
        button.layoutLabel(UiUtils.scaleDp(15));
        
        Table centered = new Table();
        // Added with addActor rather than add, these tables stay out of the button's cell layout;
        // setFillParent sizes each one to the button.
        centered.setFillParent(true);
        // A negative padTop of half the label's height lifts it across the top edge: a pref height
        // of 30 gives -15, so half the label sits above the button.
        centered.add(costL).expand().top().padTop(-0.5f * costL.getPrefHeight());
        button.addActor(centered);
        
        Image icon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(type)), Scaling.fit);
        Table position = new Table();
        position.setFillParent(true);
        // The icon sits at the left edge in a 25 dp square, with 5 dp left and 2 dp bottom
        // padding.
        position.add(icon).expand().left()
                .size(UiUtils.scaleDp(25))
                .padLeft(UiUtils.scaleDp(5))
                .padBottom(UiUtils.scaleDp(2));
        button.addActor(position);
        return button;
    }
    
    public static PlayerInfoData createProgressBarStyle(AtlasSkin skin) {
        PlayerInfoData result = new PlayerInfoData();
        // No background is drawn, and only the universal fill drawable shows progress.
        result.background = null;
        result.fill = skin.getDrawable("base/progress_bar_universal");
        result.labelColor = Colors.get("white");
        result.labelFont = "Klepto";
        result.labelSize = 12;
        result.labelShadow = FontStyle.SHADOW;
        result.showFill = true;
        return result;
    }

    public static Button createBackButton(AtlasSkin skin) {
        Button result = new Button(skin.getDrawable("base/button_back"), skin.getDrawable("base/button_back_on"));
        // Named after TutorialTarget.BACK_BUTTON so a lookup by actor name, such as
        // Group.findActor, can locate it.
        result.setName(TutorialTarget.BACK_BUTTON.name());
        // BackButtonListener plays its own back sound on tap, so the generic click sound is
        // switched off for this button.
        PBStage.disableClickSound(result);
        // The label is padded 16 dp from the left and 8 dp from the bottom within the back
        // drawable.
        result.add(createLabel(TextKeys.back, FontFace.Klepto_Shadow, 20, "white"))
                .expand()
                .padLeft(UiUtils.scaleDp(16))
                .padBottom(UiUtils.scaleDp(8));
        result.addListener(new BackButtonListener());
        return result;
    }

}
