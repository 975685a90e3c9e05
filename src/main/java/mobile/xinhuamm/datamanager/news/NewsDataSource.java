package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;

public class NewsDataSource extends RemoteDataSource implements INewsDataSource {

    public NewsDataSource(Context context) {
        super(context);
    }
}
