/*
 * Lays out a space-separated string as rows of labels and starts a new row when the next word
 * would pass wrapWidth. A leading [name] or [hex] tag on a word switches the text color. [x]
 * returns to the base style after that word. [i] inserts the next icon given to setContent.
 * Consecutive words in the same style merge into one label. rebuild discards all children and
 * recreates them; the constructor and setContent call it.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WrappedTextTable extends Table {
    private SmoothLabelStyle baseStyle;
    /**
     * Alignment 8 is Align.left in libGDX.
     */
    private int alignment = 8;
    private boolean autoLayout = false;
    private float wrapWidth = 0.0f;
    private String text = null;
    /**
     * Icons consumed by [i] markers in order of appearance; null means markers place nothing.
     */
    private Drawable[] icons = null;
    private int iconIndex = 0;
    /**
     * The font's space advance, used both as the left pad between labels and as the gap in the
     * wrap calculation.
     */
    private final float spaceWidth;

    public WrappedTextTable(String text, SmoothLabelStyle baseStyle, float wrapWidth) {
        this.text = text;
        this.baseStyle = baseStyle;
        this.wrapWidth = wrapWidth;
        this.spaceWidth = baseStyle.font.getData().spaceXadvance;
        rebuild();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        if (this.wrapWidth != width && this.autoLayout) {
            this.wrapWidth = width;
            rebuild();
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if (this.wrapWidth != width && this.autoLayout) {
            this.wrapWidth = width;
            rebuild();
        }
    }

    /**
     * Replaces the text and icons and lays the table out again from scratch.
     */
    public void setContent(String text, Drawable... icons) {
        this.text = text;
        this.icons = icons;
        rebuild();
    }

    public void rebuild() {
        clearChildren();
        // Resets iconIndex so that each rebuild matches icons to markers from the first one.
        this.iconIndex = 0;
        // Splitting on single spaces means double spaces produce empty words, which still become
        // labels and add a space width.
        String[] words = this.text.split(" ");
        List<Table> lines = new ArrayList<>();
        float currentLineWidth = 0.0f;
        Table currentLine = new Table();
        SmoothLabelStyle prevStyle = this.baseStyle;
        StyledLabel prevLabel = null;
        for (String word : words) {
            if (word.equals("[i]")) {
                // Each placed icon consumes the next array entry; with no icons the marker is
                // dropped and adds no width.
                if (this.icons != null && this.icons[this.iconIndex] != null) {
                    Image iconImage = new Image(this.icons[this.iconIndex], Scaling.fit);
                    StyledLabel dummyLabel = new StyledLabel("Size", prevStyle, AppHolder.app.getFontProvider());
                    // Icons are sized at 1.25 times the height of a sample label in the current
                    // style; a 20px line gives a 25px icon plus a 2dp right pad, and both are
                    // counted in the row width.
                    currentLine.add(iconImage).size(dummyLabel.getPrefHeight() * 1.25f).padLeft(UiUtils.scaleDp(0.0f)).padRight(UiUtils.scaleDp(2.0f));
                    currentLineWidth += (dummyLabel.getPrefHeight() * 1.25f) + UiUtils.scaleDp(2.0f);
                    // Clearing prevLabel makes the next word start a new label after the icon
                    // rather than merge into the text before it.
                    prevLabel = null;
                    this.iconIndex++;
                }
            } else {
                if (word.startsWith("[")) {
                    int endIndex = word.indexOf("]");
                    if (endIndex != -1) {
                        String colorStr = word.substring(1, endIndex);
                        // Named colors are looked up through Colors first, and anything else is
                        // parsed by Color.valueOf as hex.
                        Color c = Colors.get(colorStr);
                        if (c == null) {
                            c = Color.valueOf(colorStr);
                        }
                        prevStyle = new SmoothLabelStyle(prevStyle.font, c, prevStyle.fontStyle);
                        // Only the tag is stripped; the rest of the word is laid out in the new
                        // style, which also applies to later words.
                        word = word.substring(endIndex + 1, word.length());
                    }
                }
                boolean endColor = false;
                int resetEndIndex = word.indexOf("[x]") + "[x]".length();
                String postResetText = "";
                float postResetWidth = 0.0f;
                // Splits off text after [x] to render in the base style; for example, "red[x],"
                // gives index 3 and resetEndIndex 6, so word becomes "red" and postResetText
                // becomes ", ".
                if (word.contains("[x]")) {
                    if (!word.endsWith("[x]")) {
                        postResetText = word.substring(resetEndIndex);
                        if (!postResetText.isEmpty()) {
                            postResetText = postResetText + " ";
                        }
                        word = word.substring(0, resetEndIndex);
                    }
                    endColor = true;
                    word = word.replace("[x]", "");
                }
                StyledLabel label = new StyledLabel(word, prevStyle, AppHolder.app.getFontProvider());
                StyledLabel postLabel = null;
                if (!postResetText.isEmpty()) {
                    // Trailing text after a reset always uses baseStyle, regardless of any tag
                    // earlier in the word.
                    postLabel = new StyledLabel(postResetText, this.baseStyle, AppHolder.app.getFontProvider());
                    postResetWidth = postLabel.getPrefWidth();
                }
                // Wraps before placing the word when the word, its trailing text and one space
                // would push the row past wrapWidth.
                if (postResetWidth + (label.getPrefWidth() + currentLineWidth) + this.spaceWidth > this.wrapWidth) {
                    // With left alignment, an expanding empty cell at the end of the row pushes
                    // its labels to the left.
                    if (this.alignment == 8) {
                        currentLine.add().expandX();
                    }
                    lines.add(currentLine);
                    currentLineWidth = 0.0f;
                    currentLine = new Table();
                    // A fresh row must start a new label, never merge into one on the previous
                    // row.
                    prevLabel = null;
                }
                // Styles are compared by identity, so each color tag starts a new label even if
                // the color repeats; base-style words merge because they share one object.
                if (prevLabel == null || prevLabel.getStyle() != label.getStyle()) {
                    if (this.alignment == 16 && currentLine.getChildren().size == 0) {
                        currentLine.add().expandX();
                    }
                    if (postLabel == null) {
                        currentLine.add(label).padLeft(this.spaceWidth);
                    } else {
                        currentLine.add(label).padLeft(this.spaceWidth);
                        currentLine.add(postLabel);
                    }
                    prevLabel = label;
                } else if (postLabel == null) {
                    // Same style as the previous label: the word is appended to that label with a
                    // space, and the label built above is not added.
                    prevLabel.setText(prevLabel.getText() + " " + word);
                } else {
                    prevLabel.setText(prevLabel.getText() + " " + word);
                    postLabel.setText(postLabel.getText());
                    currentLine.add(postLabel);
                }
                // The word's own label width plus one space is added even when the word was
                // merged, as the running row width for the wrap check.
                currentLineWidth += label.getPrefWidth() + this.spaceWidth;
                if (postLabel != null) {
                    currentLineWidth += postLabel.getPrefWidth();
                }
                // After a word containing [x], later words return to the base style.
                if (endColor) {
                    prevStyle = this.baseStyle;
                }
            }
        }
        // The last row receives the same left-pushing filler as the wrapped rows.
        if (this.alignment == 8) {
            currentLine.add().expandX();
        }
        lines.add(currentLine);
        Table container = new Table();
        for (Table line : lines) {
            container.row();
            container.add(line).expandX().fillX();
        }
        // The container is fixed at wrapWidth, so every row spans the wrap width.
        add(container).width(this.wrapWidth).fillX().expandY().fillY();
    }
}
