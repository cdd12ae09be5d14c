/*
 * Completes the friends request made by fetchFriends. It rebuilds the owner's friendsById with
 * only those friends whose installed property is true, then runs the optional onDone, which
 * onSessionStateChange supplies so that the login callback fires.
 */
package com.prirevik.dragonslayer.android.social;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

class FriendsRequestCallback
    implements Request.Callback
{
    final FacebookSocial outer;
    final Runnable onDone;

    FriendsRequestCallback(FacebookSocial paramFacebookSocial, Runnable paramRunnable)
    {
        this.outer = paramFacebookSocial;
        this.onDone = paramRunnable;
    }

    @Override
    public void onCompleted(Response response)
    {
        // Clears before parsing, so a response with no graph object leaves the map empty, and
        // onDone still runs.
        this.outer.friendsById.clear();
        List<String> friendIDs = new ArrayList();

        GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);

        if (multiResult != null)
        {
            GraphObjectList<GraphUser> friends = multiResult.getData().castToListOf(GraphUser.class);
            for (GraphUser friend : friends)
            {
                boolean isAppUser = false;
                // A missing installed property counts as false.
                if (friend.getProperty("installed") != null)
                {
                    isAppUser = ((Boolean)friend.getProperty("installed")).booleanValue();
                }
                if (isAppUser)
                {
                    friendIDs.add(friend.getId());
                    this.outer.friendsById.put(friend.getId(), friend);
                }
            }
        }

        if (this.onDone != null)
        {
            this.onDone.run();
        }
    }
}
