/*
 * Builds and fills a scroll-styled modal for one mail message: a title, a wrapped body opened by
 * the player's name, a sender line, an optional row of reward tiles and two buttons. The
 * constructor fixes hasRewards and then builds the whole widget tree once through initLayout, so
 * the rewards section exists only if that flag was true at construction. populate must run next.
 * It sets the texts, fills the reward tiles when hasRewards is set, shows or hides the custom
 * button, and reports the message as opened. showDetails later reads the message that populate
 * stored.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.ui.IgnoredValue;

public class FightPitDetailDialog extends com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow {
    /**
     * Holds the header image behind the reward tiles. It is assigned only in createRewardsSection,
     * so it stays null when hasRewards is false, and populate touches it only in the rewards
     * branch.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Stack contentStack;

    private com.badlogic.gdx.scenes.scene2d.ui.Table messageTable;

    private com.badlogic.gdx.scenes.scene2d.ui.Label bodyLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

    /**
     * Receives one tile per reward type; populateRewards empties and refills it on each call.
     */
    com.badlogic.gdx.scenes.scene2d.ui.Table rewardsTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Label fromLabel;

    private com.prirevik.dragonslayer.ui.LabeledButton mainButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Label rewardsLabel;

    private com.prirevik.dragonslayer.ui.LabeledButton customButton;

    /**
     * The button-row cell of the custom button, kept so populate can pass it to
     * IgnoredValue.ignore when it shows or hides that button.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> customButtonCell;

    /**
     * Field initializers run before the constructor body, so these styles and playerProfile need
     * AppHolder.app to be ready when the dialog is created.
     */
    private SmoothLabelStyle bodyStyle = new SmoothLabelStyle("Swanse", 16, "white", com.prirevik.common.text.label.FontStyle.NORMAL, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
    private SmoothLabelStyle boldStyle = new SmoothLabelStyle("Klepto", 16, "white", com.prirevik.common.text.label.FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());

    private SmoothLabelStyle titleStyle = new SmoothLabelStyle("Klepto", 22, "white", com.prirevik.common.text.label.FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());

    private SmoothLabelStyle footerStyle = new SmoothLabelStyle("Swanse", 16, "soft_blue", com.prirevik.common.text.label.FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());

    /**
     * Read once at construction; its name becomes the fixed greeting line in createMessageScroll.
     */
    protected com.prirevik.dragonslayer.game.entity.PlayerProfile playerProfile = com.prirevik.dragonslayer.AppHolder.app.getPlayerState();

    /**
     * Assigned in the constructor before initLayout and read by both the layout and populate.
     * Setting it to true after construction would make populate dereference the null contentStack.
     */
    boolean hasRewards = false;

    /**
     * Null until populate runs; populateRewards and showDetails both read it.
     */
    com.prirevik.dragonslayer.game.entity.PlayerProfile3 message = null;

    protected com.badlogic.gdx.scenes.scene2d.ui.Image createBackgroundImage() {
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(this.assets.getDrawable("base/scroll"));
    }

    protected com.badlogic.gdx.scenes.scene2d.ui.Image createHeaderImage() {
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(this.assets.getDrawable("base/scroll_header"));
    }

    /**
     * Uses the same drawable as createHeaderImage but returns a new Image each call, because a
     * scene2d actor can have only one parent.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Image createTitleImage() {
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(this.assets.getDrawable("base/scroll_header"));
    }

    /**
     * bodyLabel and fromLabel must exist before createContentTable runs, because
     * createMessageScroll adds both to messageTable. The background goes into the stack first so
     * it draws beneath the content.
     */
    private void initLayout() {
        com.badlogic.gdx.scenes.scene2d.ui.Stack stack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        this.bodyLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel("", com.prirevik.dragonslayer.ui.FontFace.Swanse, 16, "white");
        this.bodyLabel.setWrap(true);
        this.fromLabel = new com.prirevik.common.text.label.StyledLabel(com.prirevik.dragonslayer.text.TextKeys.from, this.bodyStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
        stack.add(createBackgroundImage());
        stack.add(createContentTable());
        add(stack).expand().fill();
    }

    /**
     * Stacks three rows: the message panel, then the rewards section only when hasRewards is set,
     * then a button row. In that row the custom button sits left of the main button, each 35% of
     * the screen width wide.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table createContentTable() {
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.top().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f));
        table.add(createMessagePanel()).expandY().fillY().colspan(2);
        table.row();
        if (this.hasRewards) {
            table.add(createRewardsSection()).top().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f)).colspan(2);
            table.row();
        }
        com.badlogic.gdx.scenes.scene2d.ui.Table table2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.customButtonCell = table2.add(createCustomButton()).width(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(35.0f));
        table2.add(createMainButton()).width(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(35.0f));
        // The button row keeps 12% of the screen height free below it, so the buttons sit above
        // the scroll's lower edge.
        table.add(table2).colspan(2).padBottom(com.prirevik.dragonslayer.enummap.UiUtils.heightPercent(12.0f)).bottom().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f));
        return table;
    }

    /**
     * Layers the header image under the reward tiles in one stack. The pad order is top, left,
     * bottom, right, so the image reaches 5dp beyond its cell above and below, 25dp to the left
     * and 35dp to the right.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table createRewardsSection() {
        com.badlogic.gdx.scenes.scene2d.ui.Stack stack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        this.contentStack = stack;
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.add(stack).expandX().fillX().top().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(6.0f));
        this.rewardsTable = new MailPaddingTable(this);
        MailWidthTable mailWidthTable = new MailWidthTable(this);
        mailWidthTable.add(createHeaderImage()).expand().fill().pad(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-5.0f), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-25.0f), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-5.0f), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-35.0f));
        this.contentStack.add(mailWidthTable);
        this.contentStack.add(this.rewardsTable);
        // defaults() applies only to cells added later, which is every tile, since populateRewards
        // adds them after this line.
        this.rewardsTable.defaults().space(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f));
        return table;
    }

    /**
     * Starts with the close label; populate relabels it to claimRewards or close depending on
     * hasRewards.
     */
    private com.prirevik.dragonslayer.ui.LabeledButton createMainButton() {
        this.mainButton = com.prirevik.dragonslayer.ui.UiFactory.createLabeledButtonSized(this.assets, com.prirevik.dragonslayer.text.TextKeys.close, 14, com.prirevik.dragonslayer.ui.ButtonStyle.BLUE);
        this.mainButton.addListener(new MailClaimListener(this));
        return this.mainButton;
    }

    /**
     * Starts with the close label too; populate puts the message's CUSTOM_BUTTON_TEXT on it when
     * the message carries a destination.
     */
    private com.prirevik.dragonslayer.ui.LabeledButton createCustomButton() {
        this.customButton = com.prirevik.dragonslayer.ui.UiFactory.createLabeledButtonSized(this.assets, com.prirevik.dragonslayer.text.TextKeys.close, 14, com.prirevik.dragonslayer.ui.ButtonStyle.BLUE);
        this.customButton.addListener(new MailMessageListener(this));
        return this.customButton;
    }

    /**
     * The inlay table holds three rows: the title, the scrolling message with 30dp side padding,
     * and the rewards heading. The -10dp bottom pad pulls the heading down past the inlay's edge.
     * The result is nested in a MailIconTable whose top padding is 10% of the screen height.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table createMessagePanel() {
        com.badlogic.gdx.scenes.scene2d.ui.Stack stack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.setBackground(this.assets.getDrawable("base/scroll_inlay"));
        table.add(createTitleStack()).top().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f)).expandX().fillX();
        table.row();
        table.add(createMessageScroll()).pad(0.0f, com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(30.0f), 0.0f, com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(30.0f)).top().expand().fill();
        table.row();
        this.rewardsLabel = new com.prirevik.common.text.label.StyledLabel(com.prirevik.dragonslayer.text.TextKeys.rewards, this.footerStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
        table.add(this.rewardsLabel).bottom().padBottom(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-10.0f));
        table.row();
        com.badlogic.gdx.scenes.scene2d.ui.Table table2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table2.add(table).expand().fill();
        stack.add(table2);
        com.badlogic.gdx.scenes.scene2d.ui.Table mailIconTable = new MailIconTable(this);
        mailIconTable.top().padTop(com.prirevik.dragonslayer.enummap.UiUtils.heightPercent(10.0f));
        mailIconTable.add(stack).expand().fill();
        return mailIconTable;
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Stack createTitleStack() {
        com.badlogic.gdx.scenes.scene2d.ui.Stack stack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The title image is forced to 60% of the screen width, and the title label is centred
        // over it in a second stack layer.
        table.add(createTitleImage()).expandX().fill().width(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(60.0f));
        stack.add(table);
        this.titleLabel = new com.prirevik.common.text.label.StyledLabel(" ", this.titleStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
        com.badlogic.gdx.scenes.scene2d.ui.Table table2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table2.add(this.titleLabel).center();
        stack.add(table2);
        return stack;
    }

    /**
     * Disabling only horizontal scrolling makes the pane lay the table out at its own width. That
     * gives the wrapped body label a width to break at, while long text scrolls vertically.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane createMessageScroll() {
        this.messageTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.messageTable.top();
        // The greeting uses the name as it was at construction, followed by a comma, and it is not
        // refreshed by populate.
        this.messageTable.add(new com.prirevik.common.text.label.StyledLabel(this.playerProfile.getName() + ",", this.bodyStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider())).left().expandX();
        this.messageTable.row();
        this.messageTable.add(this.bodyLabel).expand().fill();
        this.messageTable.row();
        this.messageTable.add(this.fromLabel).right().expandX();
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.messageTable);
        scrollPane.setScrollingDisabled(true, false);
        return scrollPane;
    }

    public void populate(com.prirevik.dragonslayer.game.entity.PlayerProfile3 mailMessage) {
        // Turn HTML line breaks into newlines for the label
        mailMessage.setBody(mailMessage.getBody().replace("<br>", "\n"));
        // The converted body was written back onto the message object itself, so later readers of
        // getBody also see newlines instead of break tags.
        this.message = mailMessage;
        this.titleLabel.setText(mailMessage.getTitle());
        this.bodyLabel.setText(mailMessage.getBody());
        this.fromLabel.setText(com.prirevik.dragonslayer.text.TextKeys.mailFrom.format(mailMessage.getSender()));
        // This branch relies on the rewards widgets built at construction, because contentStack
        // exists only when hasRewards was true then.
        if (this.hasRewards) {
            populateRewards();
            this.mainButton.setLabelText(com.prirevik.dragonslayer.text.TextKeys.claimRewards);
            this.contentStack.setVisible(true);
        } else {
            this.mainButton.setLabelText(com.prirevik.dragonslayer.text.TextKeys.close);
            // Without rewards, the heading text is blanked so the inlay shows no rewards caption.
            this.rewardsLabel.setText("");
        }
        // The custom button appears only when the message has a CUSTOM_BUTTON_DEST text; its label
        // comes from a separate CUSTOM_BUTTON_TEXT entry.
        if (mailMessage.getText(com.prirevik.dragonslayer.arena.ItemType2.CUSTOM_BUTTON_DEST) != null) {
            this.customButton.setText(mailMessage.getText(com.prirevik.dragonslayer.arena.ItemType2.CUSTOM_BUTTON_TEXT));
            this.customButton.setVisible(true);
            IgnoredValue.ignore(this.customButtonCell, false);
        } else {
            this.customButton.setVisible(false);
            IgnoredValue.ignore(this.customButtonCell);
        }
        // The opening is only reported for a message that is not opened yet.
        if (!mailMessage.isOpened()) {
            com.prirevik.dragonslayer.game.ServerRequests.markMailOpened(mailMessage);
        }
    }

    /**
     * Builds one tile per distinct type. For each entry in getItems it adds getItemCount for that
     * type to a running total. For example, items listing GEM twice with getItemCount(GEM) = 3
     * give one GEM tile of 6. Currencies are handled the same way. EnumMap iterates in enum
     * declaration order, so tiles follow that order, with all items before all currencies, in a
     * single row.
     */
    private void populateRewards() {
        // Clearing first keeps a repeated populate from stacking a second set of tiles.
        this.rewardsTable.clearChildren();
        java.util.Map enumMap = new java.util.EnumMap(com.prirevik.dragonslayer.arena.ItemType.class);
        java.util.Map enumMap2 = new java.util.EnumMap(com.prirevik.dragonslayer.arena.CurrencyType.class);
        for (com.prirevik.dragonslayer.arena.ItemType itemType : this.message.getItems()) {
            if (enumMap.containsKey(itemType)) {
                enumMap.put(itemType, Integer.valueOf(((Integer) enumMap.get(itemType)).intValue() + this.message.getItemCount(itemType)));
            } else {
                enumMap.put(itemType, Integer.valueOf(this.message.getItemCount(itemType)));
            }
        }
        for (com.prirevik.dragonslayer.arena.CurrencyType currencyType : this.message.getUnits()) {
            if (enumMap2.containsKey(currencyType)) {
                enumMap2.put(currencyType, Integer.valueOf(((Integer) enumMap2.get(currencyType)).intValue() + this.message.getUnitCount(currencyType)));
            } else {
                enumMap2.put(currencyType, Integer.valueOf(this.message.getUnitCount(currencyType)));
            }
        }
        for (com.prirevik.dragonslayer.arena.ItemType itemType2 : (java.util.Set<com.prirevik.dragonslayer.arena.ItemType>) enumMap.keySet()) {
            com.prirevik.dragonslayer.arena.Reward reward = new com.prirevik.dragonslayer.arena.Reward();
            reward.itemType = itemType2;
            reward.amount = (Integer) enumMap.get(itemType2);
            com.prirevik.dragonslayer.ui.dialog2.LargeRewardItemTable largeRewardItemTable = new com.prirevik.dragonslayer.ui.dialog2.LargeRewardItemTable(this.assets, reward);
            // Tiles are made touchable explicitly so their listeners receive input.
            largeRewardItemTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            largeRewardItemTable.addListener(new MailBlankListener(this));
            this.rewardsTable.add(largeRewardItemTable);
        }
        for (com.prirevik.dragonslayer.arena.CurrencyType currencyType2 : (java.util.Set<com.prirevik.dragonslayer.arena.CurrencyType>) enumMap2.keySet()) {
            com.prirevik.dragonslayer.arena.Reward reward2 = new com.prirevik.dragonslayer.arena.Reward();
            reward2.currency = currencyType2;
            reward2.amount = (Integer) enumMap2.get(currencyType2);
            com.prirevik.dragonslayer.ui.dialog2.LargeRewardItemTable largeRewardItemTable2 = new com.prirevik.dragonslayer.ui.dialog2.LargeRewardItemTable(this.assets, reward2);
            largeRewardItemTable2.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            largeRewardItemTable2.addListener(new MailBlankListenerB(this));
            this.rewardsTable.add(largeRewardItemTable2);
        }
    }

    /**
     * Sends the take-attachments request for the message stored by populate, so it must not run
     * before populate.
     */
    final void showDetails() {
        com.prirevik.dragonslayer.game.ServerRequests.takeMailAttachments(this.message);
    }

    /**
     * hasRewards has to be assigned before initLayout, since the layout reads it. The dismiss
     * listener is added after the tree is built.
     */
    public FightPitDetailDialog(com.prirevik.dragonslayer.ui.AtlasSkin atlasSkin, boolean hasRewards) {
        super(getDefaultSkin());
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.hasRewards = hasRewards;
        initLayout();
        addListener(new TouchDismissListener(this));
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    /**
     * Static because it is evaluated as the super() argument, before the instance exists; it takes
     * the assets of the screen current at construction.
     */
    private static com.prirevik.dragonslayer.ui.AtlasSkin getDefaultSkin() {
        return com.prirevik.dragonslayer.AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }

    /**
     * Keeps the dialog at least 350 scaled dp wide even when its content would allow less.
     */
    @Override
    public float getMinWidth() {
        return java.lang.Math.max(super.getMinWidth(), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(350.0f));
    }
}
