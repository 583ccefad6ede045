/*
 * Screen operations the voice presenter calls: show a message or not-enough-space dialog, replace
 * the voice list, and close the activity.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.map.Voice;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface NavigationVoiceView extends BaseView {
    void showMessageDialog(final String title, final String message, final String buttonName);

    void showNotEnoughSpaceDialog(final String voiceName, final long requiredSpace, final long availableSpace);

    void finishActivity();

    void setVoices(final List<Voice> voices);
}
