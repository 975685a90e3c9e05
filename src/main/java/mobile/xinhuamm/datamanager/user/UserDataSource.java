package mobile.xinhuamm.datamanager.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;

public class UserDataSource extends RemoteDataSource implements IUserDataSource {

    public UserDataSource(Context context) {
        super(context);
    }

    @Override
    public BaseResponse collectNews(long id, boolean doOrNot, String userName) {
        return post(BaseResponse.class, "collectNews", "Id", id, "Do", doOrNot ? 1 : 0, "UserName", userName);
    }
}
