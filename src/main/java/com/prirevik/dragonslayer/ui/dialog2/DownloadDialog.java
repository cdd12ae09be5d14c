/*
 * Dialog that downloads a named content group and shows its progress. The constructor builds a
 * heading and an empty progress label, then schedules an update through the boot listener with a
 * DownloadProgressListener. That listener writes progress into progressLabel, and on completion
 * closes the dialog before running onComplete.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.List;

public class DownloadDialog extends DialogWindow {
    
    /**
     * Written by ProgressUpdateRunnable and by the failure handler on the render thread; it starts
     * as an empty string.
     */
    StyledLabel progressLabel;
    
    public DownloadDialog(String groupName, Runnable onComplete) {
        super(TextKeys.contentDownloadTitle.toString());
        // buildLayout runs before the update is scheduled, so progressLabel exists before any
        // progress callback can post a label change.
        buildLayout();
        // These three resource groups are passed to scheduleUpdate along with the requested group
        // name.
        List<ResourceGroup> groupNames = new ArrayList<ResourceGroup>();
        groupNames.add(ResourceGroup.WORLD_ADDITIONAL);
        groupNames.add(ResourceGroup.SOUND);
        groupNames.add(ResourceGroup.UI_DYNAMIC);
        
        AppHolder.app.getBootListener().scheduleUpdate(0L, groupName, new DownloadProgressListener(this, onComplete), groupNames);
    }
    
    private void buildLayout() {
        StyledLabel heading = new StyledLabel(TextKeys.contentDownloadInfo, 
            new SmoothLabelStyle("Klepto", 40, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        backgroundContent.add(heading).expandX();
        
        backgroundContent.row();
        
        progressLabel = new StyledLabel("", 
            new SmoothLabelStyle("Klepto", 40, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        backgroundContent.add(progressLabel).expandX();
    }
    
    
    /**
     * A back press asks whether to log out instead of just closing the dialog.
     */
    @Override
    public void onBackPressed() {
        BaseScreen2.showLogoutPrompt();
    }

    @Override
    public boolean isClosable() {
        return true;
    }
}
