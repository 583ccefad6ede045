/*
 * Fills the two injectable fields of a SunrayBTConnection, its Context and its InputCommandParser,
 * from the providers given at construction. injectMembers asks each provider for a value on every
 * call and hands it to the matching static setter. The setters write straight into the instance's
 * fields, so they can also be called on their own to set a single field.
 */
package com.solvino.sunray.cmu.service.connection;

import android.content.Context;

import com.solvino.sunray.cmu.service.task.InputCommandParser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayBTConnection_MembersInjector
        implements MembersInjector<SunrayBTConnection> {
    private final Provider<Context> mContextProvider;

    private final Provider<InputCommandParser> mInputCommandParserProvider;

    public SunrayBTConnection_MembersInjector(Provider<Context> mContextProvider,
                                              Provider<InputCommandParser> mInputCommandParserProvider) {
        this.mContextProvider = mContextProvider;
        this.mInputCommandParserProvider = mInputCommandParserProvider;
    }

    public static MembersInjector<SunrayBTConnection> create(Provider<Context> mContextProvider,
                                                             Provider<InputCommandParser> mInputCommandParserProvider) {
        return new SunrayBTConnection_MembersInjector(mContextProvider, mInputCommandParserProvider);
    }

    @Override
    public void injectMembers(SunrayBTConnection instance) {
        // The Context is set before the parser, and each provider is queried once per
        // injectMembers call. Whether repeated calls share one object depends on how each provider
        // was bound.
        injectMContext(instance, mContextProvider.get());
        injectMInputCommandParser(instance, mInputCommandParserProvider.get());
    }

    public static void injectMContext(SunrayBTConnection instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMInputCommandParser(SunrayBTConnection instance,
                                                 InputCommandParser mInputCommandParser) {
        instance.mInputCommandParser = mInputCommandParser;
    }
}
