/*
 * Callbacks the comments presenter uses to toggle the send button, show comments and record a
 * post.
 */
package com.solvino.sunray.commonui;

import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.mvp.BaseView;

import java.util.ArrayList;

public interface UserCommentsView extends BaseView {

    /**
     * true enables the send button and false disables it.
     */
    void updateCommandButtonState(boolean b);

    void setupAdapter(ArrayList<UserComment> comments);

    void setStatusChanged(boolean b);
}
