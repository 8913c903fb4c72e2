/*
 * Loads a billing account's details from the portal (billing/details) and tells the callback.
 */
package epic.mychart.android.library.billing;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

public class BillDetailLoader {
    public interface Callback {
        void onBillDetailLoaded(BillDetail billDetail);

        void onBillDetailFailed(ErrorInfo errorInfo);
    }

    /** Loads the account's details (the account type by ordinal); recheckAlerts asks the portal to update the account's alerts. */
    public static void loadBillDetail(final Callback callback, boolean recheckAlerts, String accountId, int accountType) {
        CustomAsyncTask<BillDetail> task = new CustomAsyncTask<>(new TaskCallback<BillDetail>() {
            @Override
            public void onSuccess(BillDetail result) {
                callback.onBillDetailLoaded(result);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callback.onBillDetailFailed(errorInfo);
            }
        });
        task.sendRequest("billing/details", new String[]{accountId, Integer.toString(accountType), Boolean.toString(recheckAlerts)}, BillDetail.class, "BillDetail");
    }
}
