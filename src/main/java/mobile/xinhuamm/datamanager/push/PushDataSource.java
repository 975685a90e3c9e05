/*
 * Fetches the push message list and single messages through the inherited get helper. It sends the
 * page index and size, or the Id, as name/value pairs, and neither call adds a token.
 */
package mobile.xinhuamm.datamanager.push;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.PushMessageResult;

public class PushDataSource extends RemoteDataSource implements IPushDataSource {

    public PushDataSource(Context context) {
        super(context);
    }

    @Override
    public PushListResult getPushList(int pageIndex, int pageSize) {
        return get(PushListResult.class, "getPushList", "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public PushMessageResult getPushMessage(long id) {
        return get(PushMessageResult.class, "getPushMessage", "Id", id);
    }
}
