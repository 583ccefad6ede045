/*
 * Copies the members widget's group id into a new members bundle; nothing is rendered or written
 * to files.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.MembersBundle;
import com.solvino.sunray.model.creation.discovery.MembersWidget;

public class MembersBundler extends BaseBundler<MembersBundle, MembersWidget> {

    public MembersBundler(final Context context, final MembersWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public MembersBundle bundle() {
        MembersBundle membersBundle = new MembersBundle();
        membersBundle.setGroupId(getSrc().getGroupId());
        return membersBundle;
    }
}
