package app.feedback;

/**
 * Callback for failure report
 */

public class ReportFailureListener implements f.c.b.c.i.d_2 {
    public final ErrorCallback owner;

    /**
     * The first argument is not kept.
     */
    public ReportFailureListener(FirestoreHolder owner, ErrorCallback holder) {
        this.owner = holder;
    }

    @Override
    public void c(Exception e) {
        if(e != null) {
            e.getMessage();
        }
        // The same message shows for any exception.
        f.c.b.d.a.Y1("Report error. Please try again!");
    }
}
