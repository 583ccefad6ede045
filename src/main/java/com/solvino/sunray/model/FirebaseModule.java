/*
 * Supplies the app-wide manager objects for dependency injection, binding each abstract manager
 * type to a concrete class from the impl package. Every method is marked @Singleton, so within a
 * component each method runs at most once and its result is shared.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.model.impl.AWSManagerImpl;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.CollectionManagerImpl;
import com.solvino.sunray.model.impl.CommentsManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.impl.GroupManagerImpl;
import com.solvino.sunray.model.impl.LikeManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FirebaseModule {


    /**
     * Builds a new UserManagerImpl on each call; the instance is shared only because of the
     * singleton scope.
     */
    @Provides
    @Singleton
    public UserManager providesUserManager(){
        return new UserManagerImpl();
    }

    @Provides
    @Singleton
    public GroupManager providesGroupManager(){
        return new GroupManagerImpl();
    }

    @Provides
    @Singleton
    public CreationManager providesCreationManager(){
        return new CreationManagerImpl();
    }

    @Provides
    @Singleton
    public LikeManager providesLikeManager(){
        return new LikeManagerImpl();
    }

    @Provides
    @Singleton
    public CollectionManager providesCollectionManager(){
        return new CollectionManagerImpl();
    }

    @Provides
    @Singleton
    public CommentsManager providesCommentsManager(){
        return new CommentsManagerImpl();
    }

    @Provides
    @Singleton
    public ActivityManager providesActivityManager(){
        return new ActivityManagerImpl();
    }

    /**
     * This method is named provide rather than provides. The matching factory calls
     * provideAWSManager by this exact name, so renaming the method means changing that class too.
     */
    @Provides
    @Singleton
    public AWSManager provideAWSManager(){
        return new AWSManagerImpl();
    }
}
