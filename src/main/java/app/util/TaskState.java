package app.util;

import android.content.Context;

import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import retrofit2.Call;

/**
 * Loads the server's endpoint table when this device has none yet (the device registration asks
 * for it before its first call). The rows replace the stored table; until they arrive, calls go to
 * the endpoint repository's fallback address. One load runs at a time.
 */
public class TaskState {

    static final String END_POINTS = "api-end-points";

    private static TaskState instance;

    private boolean running;

    public static synchronized TaskState getInstance() {
        if (instance == null) {
            instance = new TaskState();
        }
        return instance;
    }

    public synchronized void run() {
        if (running) {
            return;
        }
        running = true;
        Context context = MyApplication.getInstance().getApplicationContext();
        Call call = ApiClientFactory.create(context, END_POINTS).getService()
                .getAPIEndPoints(ApiEndPointsRepository.Companion.getInstance(context).resolveUrl(END_POINTS));
        ApiCaller.getInstance().execute(context, call, END_POINTS, this::onEndPoints);
    }

    @SuppressWarnings("unchecked")
    private synchronized void onEndPoints(CommonResponse result, String action) {
        running = false;
        if (result != null && END_POINTS.equals(action) && result.getSuccess() && result.getData() != null) {
            ArrayList<ApiEndPoint> rows = (ArrayList<ApiEndPoint>) result.getData();
            if (!rows.isEmpty()) {
                AppDataBase.Companion.getInstance().apiEndPointDao().clearAll();
                AppDataBase.Companion.getInstance().apiEndPointDao().saveAll(rows);
            }
        }
    }
}
