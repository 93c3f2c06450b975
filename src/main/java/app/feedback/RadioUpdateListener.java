/*
 * Handles the result of the radio-updates query during splash startup. On success, each document
 * becomes a RadioUpdate. If there are any, their ids go to a task that deactivates those radios on
 * an io thread, and the splash ready callback receives the result on the main thread. With no
 * updates, the splash activity is marked expired and the main activity opens. A failed query does
 * nothing here.
 */
package app.feedback;

import com.welrilia.radio.listenradio.SplashActivity;
import com.welrilia.radio.listenradio.model.RadioUpdate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import app.data.query.DeactivateRadiosTask;
import app.data.query.DiscardErrorConsumer;
import app.data.query.RadioRepository;
import app.ui.splash.SplashReadyCallback;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RadioUpdateListener implements OnCompleteListener<QuerySnapshot> {
    public final UpdateCallback owner;

    public RadioUpdateListener(FirestoreHolder firestoreHolder, UpdateCallback owner) {
        this.owner = owner;
    }

    /**
     * Nothing is done unless the query task succeeded.
     */
    @Override
    public void onComplete(Task<QuerySnapshot> queryTask) {
        if(queryTask.isSuccessful()) {
            final ArrayList<RadioUpdate> updates = new ArrayList<>();
            QuerySnapshot snapshot = queryTask.getResult();
            for(QueryDocumentSnapshot document : snapshot) {
                updates.add(document.toObject(RadioUpdate.class));
            }
            // owner must be a SplashActivity.SplashInitTask, or this cast throws
            // ClassCastException.
            final SplashActivity.SplashInitTask splashInitTask = (SplashActivity.SplashInitTask)owner;
            if(updates.size() > 0) {
                final ArrayList<Integer> radioIds = new ArrayList<>();
                for (RadioUpdate update : updates) {
                    // Each id is cast to int, the element type the deactivation task takes.
                    radioIds.add((int)update.id);
                }

                final RadioRepository radioRepository = RadioRepository.getInstance();
                final SplashReadyCallback readyCallback = new SplashReadyCallback(splashInitTask);


                final DeactivateRadiosTask task  = new DeactivateRadiosTask(radioRepository, radioIds);
                // If the task errors, only DiscardErrorConsumer runs and readyCallback is never
                // called.
                Single.create(task)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(readyCallback, DiscardErrorConsumer.INSTANCE);
            } else {
                // Same path as SplashFailureListener: set timerExpired, then open the main
                // activity.
                final SplashActivity activity = splashInitTask.activity;
                activity.timerExpired = true;
                SplashActivity.openMainActivity(activity);
            }

        }
    }
}
