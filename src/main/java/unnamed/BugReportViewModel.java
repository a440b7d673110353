package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.service.ServerRequestService;

/** Sends bug reports and feature requests to the report server (ServerRequestService, action message). */
public final class BugReportViewModel extends AndroidViewModel {
    public static final ViewModelProvider.Factory FACTORY =
            ViewModelProvider.AndroidViewModelFactory.getInstance(CallsAutoresponderApplication.getInstance());

    /** The type of each report handed over for sending. */
    public final MutableLiveData<String> reportResult = new MutableLiveData<>();

    public BugReportViewModel(Application application) {
        super(application);
    }

    public void sendReport(String type, String text) {
        Logger2.debug("BugReportViewModel", "sendReport type=" + type);
        ServerRequestService.startMessage(getApplication(), type, text);
        reportResult.postValue(type);
    }
}
