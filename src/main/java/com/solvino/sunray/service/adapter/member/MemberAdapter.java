/*
 * Declares sending member lists with a location, restarting sending with a service handler, and
 * resetting data.
 */
package com.solvino.sunray.service.adapter.member;

import android.location.Location;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;

import java.util.List;

public interface MemberAdapter {

    void sendMemberData(final Location location, List<Member> memberList);

    void restartSending(final BTServiceApiHandler btServiceApiHandler);

    void resetData();
}
