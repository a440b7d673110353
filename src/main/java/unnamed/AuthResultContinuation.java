/*
 * Continuation that yields an AuthResult. Kind 0 returns the finished task's result when it
 * succeeded and otherwise falls back to the stored result. Any other kind ignores the task and
 * wraps the stored result in a task that has already completed.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;

public final class AuthResultContinuation implements Continuation {
    public final int kind;
    public final AuthResult result;

    public AuthResultContinuation(AuthResult result, int i) {
        kind = i;
        this.result = result;
    }

    @Override
    public final Object then(Task task) {
        int kind = this.kind;
        AuthResult result = this.result;
        Object value = result;
        if (kind != 0) {
            value = Tasks.forResult(result);
        } else if (task.isSuccessful()) {
            value = (AuthResult) task.getResult();
        }

        return value;
    }
}
