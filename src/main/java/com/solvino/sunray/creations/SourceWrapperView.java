/*
 * Contract the presenter drives: it receives the loaded wrapper list on the main thread and is
 * asked, by id, to open a creation or group detail or the duration picker for a group install.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface SourceWrapperView extends BaseView {
    void setSourceWrappers(List<SourceWrapper> list);

    void showCreationDetail(String creationId);

    void showGroupDetail(String groupId);

    void showGroupDurationDialog(String groupId);
}
