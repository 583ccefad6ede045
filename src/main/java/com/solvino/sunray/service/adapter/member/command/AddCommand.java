/*
 * Sends one member's avatar image to the device as a file whose id is the member's device id. The
 * image is read fully into memory from the avatar URL and handed to the handler with the task id
 * fixed at construction, and progress and result go to the given file listener. An add has no
 * plain-command form.
 */
package com.solvino.sunray.service.adapter.member.command;

import android.net.Uri;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.service.adapter.member.Member;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class AddCommand implements Command {

    private Member member;

    public Member getMember() {
        return member;
    }

    int taskId;

    public AddCommand(final Member member, int taskId) {
        this.member = member;
        this.taskId = taskId;
    }

    @Override
    public boolean executeFile(final BTServiceApiHandler apiHandler, final IOutputFileListener fileListener) {
        Timber.d("execute add command");
        BTTaskStructure.TransferringFileInfo fileInfo = new BTTaskStructure.TransferringFileInfo();
        // Narrowed to short; pool ids of 1 to 40 fit.
        fileInfo.mFileId = (short) member.getDeviceId();
        // This stream is null when the member has no avatar or its file cannot be read; nothing is
        // sent then.
        fileInfo.mFileStream = getInputStreamFromFile(member.getAvatarFileUrl());
        if (fileInfo.mFileStream == null) {
            return false;
        }
        fileInfo.mListener = fileListener;
        apiHandler.addGroupMemberFile(taskId, fileInfo, fileListener);
        return true;
    }

    private InputStream getInputStreamFromFile(String avatarFileUrl) {
        if (avatarFileUrl == null) {
            return null;
        }
        // Only the path of the parsed URI is read, so a file URI and a plain path both resolve to
        // a local file.
        File file = new File(Uri.parse(avatarFileUrl).getPath());
        try {
            // The whole file is read into memory, so the stream stays readable even if the file
            // later goes away; read errors are logged and yield null.
            return new ByteArrayInputStream(FileUtils.readFileToByteArray(file));
        } catch (FileNotFoundException e) {
            Timber.e(e, "file error");
        } catch (IOException e) {
            Timber.e(e, "io error");
        }
        return null;
    }

    @Override
    public boolean executeCommand(final BTServiceApiHandler btServiceApiHandler, final IOutputCommandListener commandListener) {
        return false;
    }
}
