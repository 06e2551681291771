/*
 * Backs a job detail screen by loading a job's chats, activity history, tags with to-do items, and
 * assigned or job users from the local Room database on background threads. Each result is
 * published through a LiveData that is created lazily and reused across calls. setContext must run
 * first, since it builds the repositories the loaders and the transcript request use. Voice
 * transcripts missing from chat items are fetched from the server, written back to the database
 * and pushed into the attached chat adapter. Removing an asset soft-deletes its job link and
 * records a chat message about it.
 */
package gmail.com.snapfixapp.viewModels;

import app.data.ApiEndPointsRepository;
import app.data.SyleDorRepository;
import app.data.TagRepository;
import app.data.UserBusinessRepository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobUtils;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.VoiceTranscript;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.NetworkHelper;
import app.util.JobNotifier;
import app.util.DebugLog;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.syledor.JobDetailFragment;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;

public class JobViewModel extends ViewModel {
    private ApiEndPointsRepository apiEndPointsRepository;
    private MutableLiveData<List<SyleDor>> listSyleDorMutableLiveData;
    private MutableLiveData<List<UserBusiness>> listAssignUserMutableLiveData;
    private MutableLiveData<List<UserBusiness>> listUserBusinessMutableLiveData;
    private MutableLiveData<List<SyleDor>> listActivitySyleDorMutableLiveData;
    private MutableLiveData<JobUtils> jobUtilsMutableLiveData;
    private Context context;
    private SyleDorRepository syleDorRepository;
    private UserBusinessRepository userBusinessRepository;
    private TagRepository tagRepository;
    /**
     * Reused between calls to getLinkedAssetData, which clears the previous list before replacing
     * it.
     */
    private ArrayList<LinkedAssetData> listLinkedAssetData;
    /**
     * Passed to TextUtils2.replaceTaskTerms by getFormattedString.
     */
    public boolean isForAsset;
    /**
     * May stay null; each use below checks for that before touching the adapter.
     */
    private JobDetailFragment.ChatAdapter syleDorAdapter;

    /**
     * Call before any loader or checkAndLoadTranscriptData, since they dereference the
     * repositories created here; calling it again replaces them.
     */
    public void setContext(Context context) {
        this.context = context;
        syleDorRepository = new SyleDorRepository(context);
        userBusinessRepository = new UserBusinessRepository(context);
        tagRepository = new TagRepository();
        apiEndPointsRepository = ApiEndPointsRepository.Companion.create(context);
    }

    public void setIsForAsset(boolean isForAsset) {
        this.isForAsset = isForAsset;
    }

    /**
     * Optional; without it transcripts are still saved to the database, but no on-screen list is
     * updated.
     */
    public void setSyleDorAdapter(JobDetailFragment.ChatAdapter chatAdapter) {
        this.syleDorAdapter = chatAdapter;
    }

    /**
     * This method is used to get the chat for job
     *
     * @param uuid job uuid
     * @return list of job chat
     */
    public MutableLiveData<List<SyleDor>> getSyleDor(String uuid) {
        // Created once and reused, so an observer attached after an earlier call keeps receiving
        // every later reload.
        if (listSyleDorMutableLiveData == null) {
            listSyleDorMutableLiveData = new MutableLiveData<>();
        }
        // A reload starts on every call, even for the same job, and its result arrives later
        // through postValue.
        loadSyleDorAsync(uuid);
        return listSyleDorMutableLiveData;
    }

    /**
     * This method is used to get the activity chat for job
     *
     * @param uuid job uuid
     * @return list of job chat
     */
    public MutableLiveData<List<SyleDor>> getSyleDorActivity(String uuid) {
        if (listActivitySyleDorMutableLiveData == null) {
            listActivitySyleDorMutableLiveData = new MutableLiveData<>();
        }
        loadActivitySyleDorAsync(uuid);
        return listActivitySyleDorMutableLiveData;
    }

    /**
     * Requests server transcripts for chat items of type "37" whose AI transcript is empty. It
     * does nothing when offline or when no item qualifies.
     */
    public void checkAndLoadTranscriptData(Context context, List<SyleDor> dataChatList) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }

        ArrayList<String> uuidList = new ArrayList<>();
        for (SyleDor item : dataChatList) {
            // Each item needs a non-null chat item type, because equals is called on it.
            if (item.getUuid_tChatItemType().equals("37") && TextUtils.isEmpty(item.transcriptValueAI)) {
                uuidList.add(item.getUuid());
            }
        }
        if (uuidList.isEmpty()) {
            return;
        }
        try {
            JSONObject paramObject = new JSONObject();
            // The body is a JSON object such as {"job_chat_uuids":["a","b"]}, sent as a string.
            paramObject.put("job_chat_uuids", new JSONArray(uuidList));
            // The same request name selects the client, resolves the endpoint URL and is checked
            // again in the callback.
            ApiClientFactory client = ApiClientFactory.getClient(context, "read_transcripts");
            Call<CommonResponse<ArrayList<VoiceTranscript>>> getVoiceTranscript = client.getService().getVoiceTranscript(
                    apiEndPointsRepository.resolveUrl("read_transcripts"), paramObject.toString());
            ApiCaller apiCaller = ApiCaller.getInstance();

            apiCaller.executeList(context, getVoiceTranscript, "read_transcripts", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse commonResponse, String requestName) {
                    // A null response or one for another request name is ignored.
                    if (commonResponse != null && requestName.equalsIgnoreCase("read_transcripts")) {
                        if (commonResponse.getSuccess()) {
                            ArrayList<VoiceTranscript> items = (ArrayList<VoiceTranscript>) commonResponse.getData();
                            for (VoiceTranscript item : items) {
                                if (!TextUtils.isEmpty(item.transcript)) {
                                    // Each transcript is matched to its chat by uuid_tSyleDor;
                                    // entries with empty text or no local chat are skipped.
                                    SyleDor chat = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid(item.uuid_tSyleDor);
                                    if (chat != null) {
                                        chat.transcriptValueAI = item.transcript;
                                        AppDataBase.Companion.getInstance().syleDorDao().updateChat(chat);
                                        if (syleDorAdapter != null) {
                                            // Replaces the first adapter entry with the same uuid
                                            // by the updated row; the adapter is refreshed once
                                            // after the whole batch, not per item.
                                            for (int index = 0; index < syleDorAdapter.getChats().size(); index++) {
                                                if (syleDorAdapter.getChats().get(index).getUuid().equals(chat.getUuid())) {
                                                    syleDorAdapter.getChats().set(index, chat);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (syleDorAdapter != null) {
                                syleDorAdapter.refreshAll();
                            }
                        } else {
                            // Failures are only logged; the chats keep empty transcripts, so the
                            // next call asks for them again.
                            DebugLog.logError("read_transcripts" + " : " + commonResponse.getMessage());
                        }
                    }
                }
            });
        } catch (JSONException exp) {
            // If the JSON cannot be built, the error is logged and no request is sent.
            DebugLog.logError(exp.getLocalizedMessage());
        }
    }

    /**
     * This method is used to loaded job chat from database in background
     *
     * @param jobUuid job uuid
     */
    @SuppressLint("StaticFieldLeak")
    private void loadSyleDorAsync(String jobUuid) {
        // The handler posts the shutdown to the main thread, so the one-task executor is stopped
        // after its work is done.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            List<SyleDor> data = syleDorRepository.getFilteredJobChats(jobUuid);
            // A placeholder row with a fresh uuid, type "1659" and zero timestamps is inserted at
            // index 0, ahead of the stored chats; the repository's list must therefore be mutable.
            data.add(0, new SyleDor(BaseActivity.generateUuid(), jobUuid, "", "", "1659", "", "", "", true, 0, false, 0, 0, "", "", ConstantData.SYNC_COMPLETE, ""));
            // postValue is needed because this runs on the executor thread.
            listSyleDorMutableLiveData.postValue(data);
            mainHandler.post(() -> {
                if (!service.isShutdown()) {
                    service.shutdown();
                }
            });
        });
    }

    /**
     * This method is used to loaded Activity job chat from database in background
     *
     * @param jobUuid job uuid
     */
    @SuppressLint("StaticFieldLeak")
    private void loadActivitySyleDorAsync(String jobUuid) {
        new AsyncTask<Void, Void, List<SyleDor>>() {
            @Override
            protected List<SyleDor> doInBackground(Void... voids) {
                List<SyleDor> data = syleDorRepository.getSyleDorHistory(jobUuid);
                long jobModifiedTs = AppDataBase.Companion.getInstance().jobDao().getAnyModifiedTs(jobUuid);
                // This is the same leading placeholder as in loadSyleDorAsync, except that it
                // passes the job's stored any-modified timestamp where that method passes 0.
                data.add(0, new SyleDor(BaseActivity.generateUuid(), jobUuid, "", "", "1659", "", "", "", true, 0, false, jobModifiedTs, 0, "", "", ConstantData.SYNC_COMPLETE, ""));
                return data;
            }

            @Override
            protected void onPostExecute(List<SyleDor> tempData) {
                super.onPostExecute(tempData);
                // postValue hands the list to the main thread, and observers receive it on a later
                // pass of the main loop.
                listActivitySyleDorMutableLiveData.postValue(tempData);
            }

        }.execute();
    }

    public MutableLiveData<JobUtils> getJobTags(String businessUuid, String jobUuid, int nav) {
        if (jobUtilsMutableLiveData == null) {
            jobUtilsMutableLiveData = new MutableLiveData<>();
        }
        loadTagsFromDB(businessUuid, jobUuid, nav);
        return jobUtilsMutableLiveData;
    }

    /**
     * nav selects which headers' tags are loaded: 1, 2 or 3 fill tagsForH1, H2 or H3 from the
     * header at index nav-1, 4 fills all three, and any other value loads none. The to-do list is
     * loaded whatever nav is.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadTagsFromDB(String businessUuid, String jobUuid, int nav) {
        new AsyncTask<Void, Void, JobUtils>() {
            @Override
            protected JobUtils doInBackground(Void... voids) {
                JobUtils jobUtils = new JobUtils();
                jobUtils.tagHeaders = AppDataBase.Companion.getInstance().tagHeaderDao().getTagHeaders(businessUuid);
                // Tags are read only when the business has at least three headers. With two
                // headers and nav 1, for example, only the headers and to-dos are set.
                if (jobUtils.tagHeaders.size() >= 3) {
                    switch (nav) {
                        case 1:
                            jobUtils.tagsForH1 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(0).getUuid(), jobUuid);
                            break;
                        case 2:
                            jobUtils.tagsForH2 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(1).getUuid(), jobUuid);
                            break;
                        case 3:
                            jobUtils.tagsForH3 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(2).getUuid(), jobUuid);
                            break;
                        case 4:
                            jobUtils.tagsForH1 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(0).getUuid(), jobUuid);
                            jobUtils.tagsForH2 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(1).getUuid(), jobUuid);
                            jobUtils.tagsForH3 = tagRepository.getHeaderTags(jobUtils.tagHeaders.get(2).getUuid(), jobUuid);
                            break;
                    }
                }

                jobUtils.toDoList = AppDataBase.Companion.getInstance().toDoDao().getToDoList(jobUuid);
                return jobUtils;
            }

            @Override
            protected void onPostExecute(JobUtils tempData) {
                super.onPostExecute(tempData);
                jobUtilsMutableLiveData.postValue(tempData);
            }
        }.execute();
    }

    /**
     * This method is used to get assigned users list for job
     *
     * @param businessUuid business uuid
     * @param jobUuid      job uuid
     * @return live data of the assigned users
     */
    public MutableLiveData<List<UserBusiness>> getAssignedUserList(String businessUuid, String jobUuid) {
        if (listAssignUserMutableLiveData == null) {
            listAssignUserMutableLiveData = new MutableLiveData<>();
        }
        // Same per-call executor pattern as loadSyleDorAsync, shut down after posting.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        service.execute(() -> {
            // Uses getUsersForJob here; getJobUserList uses the name-sorted query and its own
            // LiveData.
            listAssignUserMutableLiveData.postValue(userBusinessRepository.getUsersForJob(businessUuid, jobUuid));
            mainHandler.post(() -> {
                if (!service.isShutdown()) {
                    service.shutdown();
                }
            });
        });
        return listAssignUserMutableLiveData;
    }

    /**
     * This method will return list of users for job
     *
     * @param businessUuid business uuid
     * @param jobUuid      job uuid
     * @return live data of the job users
     */
    public MutableLiveData<List<UserBusiness>> getJobUserList(String businessUuid, String jobUuid) {
        if (listUserBusinessMutableLiveData == null) {
            listUserBusinessMutableLiveData = new MutableLiveData<>();
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            listUserBusinessMutableLiveData.postValue(userBusinessRepository.getUsersForJobSortedByName(businessUuid, jobUuid));
            mainHandler.post(() -> {
                if (!service.isShutdown()) {
                    service.shutdown();
                }
            });
        });
        return listUserBusinessMutableLiveData;
    }

    /**
     * This method will return list of linked asset for task/job, newest first
     *
     * @param taskUuid task uuid
     * @return linked assets
     */
    public ArrayList<LinkedAssetData> getLinkedAssetData(String taskUuid) {
        // A caller still holding the list from the previous call sees it emptied here.
        if (listLinkedAssetData != null) {
            listLinkedAssetData.clear();
        }
        // Unlike the loaders above, this queries the database on the calling thread, and the cast
        // requires the DAO to return an ArrayList.
        listLinkedAssetData = (ArrayList<LinkedAssetData>) AppDataBase.Companion.getInstance().jobDao().getLinkedAssets(taskUuid);
        // Sorts by modifiedTs in descending order: for timestamps 100 and 200, compare(100, 200)
        // returns 200 compared with 100, which is positive, so the 200 item comes first.
        Collections.sort(listLinkedAssetData, new Comparator<LinkedAssetData>() {
            @Override
            public int compare(LinkedAssetData listSideDrawerItems, LinkedAssetData t1) {
                Long  dateTime=new Long(listSideDrawerItems.modifiedTs);
                Long   seconddateTime=new Long(t1.modifiedTs);
                return (seconddateTime).compareTo((dateTime));
            }
        });
        return listLinkedAssetData;
    }

    /**
     * This method marks the job link as deleted in local db and adds a chat message about it.
     *
     * @param context
     * @param displayJob        current job object
     * @param linkedAsset       selected link object
     * @param loggedInUser
     * @param uuidUserModifiedBy
     */
    public void removeAsset(Context context, Job displayJob, LinkedAssetData linkedAsset, UserBusiness loggedInUser, String uuidUserModifiedBy) {
        // The link is found by job uuid and asset uuid. If there is none, nothing is changed, no
        // chat is written and no notification is sent.
        JobLink link = AppDataBase.Companion.getInstance().jobLinkDao().findLink(displayJob.getUuid(), linkedAsset.assetUUID);
        if (link != null) {
            // Soft delete: the row stays in place but is flagged, stamped with the modifier and
            // time, and marked NOT_SYNCED.
            link.deleted = 1;
            link.modifiedTs = System.currentTimeMillis();
            link.uuidUserModifiedBy = uuidUserModifiedBy;
            link.syncStatus = ConstantData.NOT_SYNCED;
            AppDataBase.Companion.getInstance().jobLinkDao().updateLink(link);

            // One timestamp fills all three of the chat's time arguments, so they match exactly.
            long chatTsAndModifiedTs = System.currentTimeMillis();
            String chatMessage = context.getString(R.string.removed_asset_syledor_msg, linkedAsset.assetTitle);
            SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), displayJob.getUuid(), loggedInUser.getUuid(), loggedInUser.getName(),
                    "60", chatMessage, "", "", true,
                    chatTsAndModifiedTs, false, chatTsAndModifiedTs,
                    chatTsAndModifiedTs, uuidUserModifiedBy, uuidUserModifiedBy,
                    ConstantData.NOT_SYNCED, displayJob.getUuid_tBusiness());

            // The job's any-modified time only moves forward; memory and database are updated only
            // when the new chat is later.
            if (displayJob.getAnyModifiedTs() < syleDor.getModifiedTs()) {
                displayJob.setAnyModifiedTs(syleDor.getModifiedTs());
                AppDataBase.Companion.getInstance().jobDao().updateAnyModifiedTs(displayJob.getUuid(), syleDor.getModifiedTs());
            }

            AppDataBase.Companion.getInstance().syleDorDao().insertChat(syleDor);

            // The notification carries the link uuid, both job uuids and both business uuids,
            // joined by commas in that order.
            JobNotifier.getInstance().notifyChatMessage(context, syleDor, link.uuid
                    + "," + link.uuidJobA
                    + "," + link.uuidJobB
                    + "," + link.uuidBusinessA
                    + "," + link.uuidBusinessB);
        }
    }

    /**
     * This method formats the string depending on whether it is shown for an asset
     *
     * @param inputString input string from the resource
     * @return Modified string
     */
    public String getFormattedString(String inputString) {
        return TextUtils2.replaceTaskTerms(inputString, isForAsset);
    }
}
