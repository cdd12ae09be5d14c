/*
 * Builds an event card inside the inherited content area from two stacked pages in a scroll pane.
 * The first page holds a title box with a status line, the description and a "tap for details"
 * hint. The second holds the detail text under an upside-down copy of that hint. The pane's own
 * drag and fling listeners are stripped, so the view moves only when a page's tap listener calls
 * scrollTo. onAction, called at the end of the constructor, sets the status line by comparing the
 * server clock with the event's start and end times.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Date;

public class EventPeriodPanel extends SubMenuPanel {

    /**
     * Converted once from the event's epoch milliseconds and reused by onAction for the date range
     * text.
     */
    private Date startDate;
    private Date endDate;
    protected Table primaryTable;
    protected Table secondaryTable;
    protected Label titleLabel;
    protected Label timeLabel;
    protected ScrollPane scrollPane6;

    public EventPeriodPanel(AtlasSkin skin, EventDetails event) {
        super(skin, event, false);
        // event.startTime and event.endTime are unboxed with longValue(), so a null value throws
        // NullPointerException here.
        this.startDate = new Date(event.startTime.longValue());
        this.endDate = new Date(event.endTime.longValue());

        // InfoTable sizes itself as a fraction of content height, leaving part of the first screen
        // for the top of the second page.
        this.primaryTable = new InfoTable(this, event);
        this.primaryTable.padBottom(UiUtils.scaleDp(8.0f));
        this.primaryTable.setTouchable(Touchable.enabled);
        // A tap on the first page scrolls to the second.
        this.primaryTable.addListener(new ScrollToEndListener(this));
        // FullHeightTable reports the whole content height, so the second page fills one screen by
        // itself.
        this.secondaryTable = new FullHeightTable(this);
        this.secondaryTable.padBottom(UiUtils.scaleDp(8.0f));
        this.secondaryTable.padTop(UiUtils.scaleDp(25.0f));
        this.secondaryTable.setTouchable(Touchable.enabled);
        this.secondaryTable.addListener(new ScrollToBottomListener(this));
        Table timeTable = new Table();
        this.titleLabel = UiFactory.createLabel(event.title, FontFace.Klepto_Shadow, 18, "soft_orange");

        // Starts empty and receives its text from onAction, which must run after this label
        // exists.
        this.timeLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 15, "soft_blue");

        ScaledBackgroundTable titleBox = new ScaledBackgroundTable();
        // Height scale 0.9 is passed to ScaledBackgroundTable for the title box.
        titleBox.setHeightScale(0.9f);
        titleBox.setBackground(new ZeroMinSizeDrawable(skin.getRegion("base/text_container")));

        titleBox.add(this.titleLabel).center();
        titleBox.row();
        titleBox.add(this.timeLabel);

        Table messageTable = new Table();

        // Inherited helper that places an item icon into messageTable before the description label
        // is added beside it.
        addItemIcon(messageTable);

        StyledLabel messageLabel = UiFactory.createWrappedLabel(event.description, FontFace.Swanse_Shadow, 14, "white", 8);
        messageLabel.setWrap(true);
        messageTable.add(messageLabel).expandX().fillX();
        timeTable.add(UiFactory.createWrappedLabel(event.detailText, FontFace.Swanse_Shadow, 14, "white", 8)).expandX().fillX();


        // Arrows flank the hint on both sides, with uniform() giving the two side cells equal
        // width so the text stays centred.
        Table scrollHintTop = new Table();
        scrollHintTop.add(new Image(skin.getDrawable("common/scroll_more"), Scaling.fit)).expandX().uniform().left().padLeft(UiUtils.scaleDp(15.0f));
        scrollHintTop.add(UiFactory.createLabel(TextKeys.tapForDetails, FontFace.Swanse_Shadow, 12, "soft_orange"));
        scrollHintTop.add(new Image(skin.getDrawable("common/scroll_more"), Scaling.fit)).expandX().uniform().right().padRight(UiUtils.scaleDp(15.0f));

        Table scrollHintBottom = new Table();
        Image topArrow = new Image(skin.getDrawable("common/scroll_more"), Scaling.fit);
        // A scale of -1 on Y flips each arrow vertically, so the bottom page's hint points the
        // other way from the top one.
        topArrow.setScaleY(-1.0f);
        Image bottomArrow = new Image(skin.getDrawable("common/scroll_more"), Scaling.fit);
        bottomArrow.setScaleY(-1.0f);

        scrollHintBottom.add(topArrow).expandX().uniform().left().padLeft(UiUtils.scaleDp(15.0f));
        scrollHintBottom.add(UiFactory.createLabel(TextKeys.tapForDetails, FontFace.Swanse_Shadow, 12, "soft_orange"));
        scrollHintBottom.add(bottomArrow).expandX().uniform().right().padRight(UiUtils.scaleDp(15.0f));

        this.primaryTable.add(titleBox).expandX().fillX();
        this.primaryTable.row();
        // The small preferred width lets the wrapped description take whatever width expand and
        // fill give it, instead of widening the page.
        this.primaryTable.add(messageTable).expand().fill().prefWidth(UiUtils.scaleDp(25.0f)).padLeft(UiUtils.scaleDp(15.0f));
        this.primaryTable.row();
        this.primaryTable.add(scrollHintTop).expandX().fillX();

        this.secondaryTable.add(scrollHintBottom).expandX().fillX();
        this.secondaryTable.row();
        this.secondaryTable.add(timeTable).expand().fillX();

        Table scrollContent = new Table();
        scrollContent.padLeft(UiUtils.scaleDp(4.0f)).padRight(UiUtils.scaleDp(4.0f));
        scrollContent.add(this.primaryTable).expand().fill().padLeft(UiUtils.scaleDp(7.0f)).padRight(UiUtils.scaleDp(7.0f));
        scrollContent.row();
        scrollContent.add(this.secondaryTable).expand().fill().padLeft(UiUtils.scaleDp(7.0f)).padRight(UiUtils.scaleDp(7.0f));
        this.scrollPane6 = new ZeroPrefHeightScrollPane(this, scrollContent);
        // clearListeners drops the listeners ScrollPane registers for itself, which disables drag,
        // fling and wheel scrolling. The tap listeners on the two pages become the only way to
        // move.
        this.scrollPane6.clearListeners();
        // Disabling overscroll on both axes stops the pane from bouncing past either end when
        // scrollTo moves it.
        this.scrollPane6.setOverscroll(false, false);
        this.content.add(this.scrollPane6).expand().fill();

        // The button shows only for events with a non-empty label, and InfoTable reads the same
        // test for its height.
        this.actionButton.setVisible(hasMessage(event));

        this.actionButton.setText(event.label);

        // Fills timeLabel right away, so the card never appears with an empty status line.
        onAction();
    }

    /**
     * Returns true when the label has at least one character. A null label throws
     * NullPointerException.
     */
    boolean hasMessage(EventDetails event) {
        return event.label.isEmpty() != true;
    }

    @Override
    public void onAction() {
        // Lets the SubMenuPanel run its own onAction handling first, before the status line is
        // set.
        super.onAction();

        // Show whether the event is running, already over, or still upcoming.
        long now = GameTime.serverNow();
        // Comparisons are strict. With start 1000 and end 2000, now 1500 shows available, 2500
        // shows complete and 500 shows the date range. Now exactly 1000 or 2000 matches no branch,
        // so the label keeps its previous text, which is empty on the first call.
        if (now > this.event.startTime.longValue() && now < this.event.endTime.longValue()) {
            this.timeLabel.setText(TextKeys.eventCardAvailable);
        } else if (now > this.event.endTime.longValue()) {
            this.timeLabel.setText(TextKeys.eventCardComplete);
        } else if (now < this.event.startTime.longValue()) {
            this.timeLabel.setText(TextKeys.dateRange.format(this.startDate, this.endDate));
        }
    }
}
