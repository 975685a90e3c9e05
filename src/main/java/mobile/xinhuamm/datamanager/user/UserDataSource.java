package mobile.xinhuamm.datamanager.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;

public class UserDataSource extends RemoteDataSource implements IUserDataSource {

    public UserDataSource(Context context) {
        super(context);
    }
}
