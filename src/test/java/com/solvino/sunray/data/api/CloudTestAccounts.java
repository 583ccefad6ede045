package com.solvino.sunray.data.api;

import android.app.Application;
import android.preference.PreferenceManager;

import com.solvino.cloudstub.CloudServer;
import com.solvino.sunray.data.api.model.account.UserPayload;
import com.solvino.sunray.data.api.repository.AuthRepositoryImpl;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import okhttp3.logging.HttpLoggingInterceptor;

import org.robolectric.RuntimeEnvironment;

/** The app's GraphQL API over the local cloud, and a signed-in user whose tokens the settings hold, as after the app's login. */
final class CloudTestAccounts {

    final CloudServer cloud = CloudServer.local();
    final Application app = RuntimeEnvironment.getApplication();
    final AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
    final GraphqlApiImpl api = new GraphqlApiImpl(settings, new HttpLoggingInterceptor());
    final AuthRepositoryImpl auth = new AuthRepositoryImpl(api);

    /** Registers (once) and signs in; tokens and user id are kept as SaveUserPayloadUseCase and SaveUserInfoUseCase keep them. */
    UserPayload signIn(String email, String password) {
        if (cloud.state().userByEmail(email) == null) {
            auth.register(email, password).blockingGet();
        }
        UserPayload payload = new SaveUserPayloadUseCase(settings)
                .buildUseCaseSingle(auth.loginWithEmail(email, password).blockingGet()).blockingGet();
        settings.setUserId(auth.getUserInfo().blockingGet().getId());
        return payload;
    }
}
