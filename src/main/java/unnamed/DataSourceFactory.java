package unnamed;

/**
 * Every created source shares the same transfer listener, which may be null.
 */
public final class DataSourceFactory implements DataSource.Factory {

    /**
     * Transfer监听
     */
    public final TransferListener2<? super SourceParser> transferListener;

    public DataSourceFactory() {
        // Without a listener each created source is built with a null listener.
        this(null);
    }

    public DataSourceFactory(TransferListener2<? super SourceParser> listener){
        transferListener = listener;
    }


    @Override
    public DataSource create() {
        return new SourceParser(transferListener);
    }

}
