/*
 * Refines the base adapter's view types for recent items. An installed creation, or a group whose
 * id matches the installed group, gets view type 0; every other item, including a null one, uses
 * the base class's choice.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.sunray.creations.SourceWrapperAdapter;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;

public class RecentAdapter extends SourceWrapperAdapter {
    public RecentAdapter(SourceWrapperViewListener sourceWrapperViewListener) {
        super(sourceWrapperViewListener);
    }

    @Override
    public int getItemViewType(int position) {
        SourceWrapper sourceWrapper = getItem(position);
        if (sourceWrapper != null) {
            if (sourceWrapper.getSourceClass() == Creation.class) {
                if (dashboardManager.isCreationInstalled(sourceWrapper.getSourceId())) {
                    return 0;
                }
            }
            else if (sourceWrapper.getSourceClass() == Group.class) {
                // A null installed id means no group counts as installed.
                String installedGroupId = dashboardManager.getInstalledGroup();
                if (installedGroupId != null && installedGroupId.equals(sourceWrapper.getSourceId())) {
                    return 0;
                }
            }
        }

        return super.getItemViewType(position);
    }

}
