/*
 * Backs the About screen. FACTORY builds the model through the application-bound
 * AndroidViewModelFactory, and the constructor gives it a LogsRepository over the logs DAO. handle
 * writes the log on a background thread and then posts the CompletionEvent to debugState.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.concurrent.Executors;

/** The About screen's model: writes the stored log to the file the user picked and posts the outcome. */
public final class AboutViewModel extends AndroidViewModel {
    public static final ViewModelProvider.Factory FACTORY =
            ViewModelProvider.AndroidViewModelFactory.getInstance(CallsAutoresponderApplication.getInstance());

    public final LogsRepository logsRepository;
    public final MutableLiveData<CompletionEvent> debugState = new MutableLiveData<>();

    public AboutViewModel(Application application) {
        super(application);
        logsRepository = new LogsRepository(application,
                ((CallsAutoresponderApplication) application).getDatabase().logsDao());
    }

    public void handle(String fileUri) {
        // fileUri must not be null, because String.concat throws on a null argument.
        Logger2.debug("AboutViewModel", "flushLogToFile fileUri:".concat(fileUri));
        // Each call makes its own single-thread executor, so two calls can write at the same time.
        // postValue is used because this code runs off the main thread.
        Executors.newSingleThreadExecutor().execute(() ->
                debugState.postValue(new CompletionEvent(logsRepository.flashDbToFile(fileUri))));
    }
}
