package app.feedback;

import com.welrilia.radio.listenradio.SplashActivity;
import com.welrilia.radio.listenradio.model.RadioUpdate;

import f.c.d.s.j0.k_2;
import f.c.d.s.u;
import f.c.d.s.v;
import app.data.query.DeactivateRadiosTask;
import app.data.query.ErrorSinkV;
import app.data.query.RadioRepository;
import app.ui.splash.SplashReadyCallback;

import java.util.ArrayList;

public class RadioUpdateListener implements f.c.b.c.i.c_2<v> {
    public final UpdateCallback owner;

    public RadioUpdateListener(FirestoreHolder owner, UpdateCallback owner1) {
        this.owner = owner1;
    }

    /**
     * Nothing is done unless querySnapShot.l() is true.
     */
    @Override
    public void a(f.c.b.c.i.h_2<v> querySnapShot) {
        if(querySnapShot.l()) {
            final ArrayList<RadioUpdate> updates = new ArrayList<>();
            v qds = querySnapShot.i();
            for(u document : qds) {
                // Every document must map to a non-null RadioUpdate, or the check below fails.
                RadioUpdate i = document.b(RadioUpdate.class, f.c.d.s.h_2.a.NONE);
                k_2.c(i != null, "Object in a QueryDocumentSnapshot should be non-null");
                updates.add(i);
            }
            // owner must be a SplashActivity.SplashInitTask, or this cast throws.
            final SplashActivity.SplashInitTask splashInitTask = (SplashActivity.SplashInitTask)owner;
            // With updates, the main screen is left to readyCallback and DeactivateRadiosTask.
            // With none, it opens at once.
            if(updates.size() > 0) {
                final ArrayList<Integer> radioIds = new ArrayList<>();
                for (RadioUpdate update : updates) {
                    // The (int) cast keeps only what fits in an int.
                    radioIds.add((int)update.id);
                }

                final RadioRepository radioRepository = RadioRepository.getInstance();
                final SplashReadyCallback readyCallback = new SplashReadyCallback(splashInitTask);


                final DeactivateRadiosTask task  = new DeactivateRadiosTask(radioRepository, radioIds);
                new g.c.j.d.a.a<>(task)
                        .e(g.c.l.a.a_4)
                        .a(g.c.f.a.a.a())
                        .b(readyCallback, ErrorSinkV.INSTANCE);
            } else {
                final SplashActivity activity = splashInitTask.activity;
                activity.timerExpired = true;
                SplashActivity.openMainActivity(activity);
            }

        }
    }
}
