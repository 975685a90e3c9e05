package mobile.xinhuamm.datamanager.push;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;

public class PushDataSource extends RemoteDataSource implements IPushDataSource {

    public PushDataSource(Context context) {
        super(context);
    }
}
