package mobile.xinhuamm.datamanager.extra;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;

public class ExtraDataSource extends RemoteDataSource implements IExtraDataSource {

    public ExtraDataSource(Context context) {
        super(context);
    }
}
