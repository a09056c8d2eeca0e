/*
 * Factory that builds a new FileDataSource on each create call.
 */
package unnamed;

/**
 * Every created source shares the same transfer listener, which may be null.
 */
public final class FileDataSourceFactory implements DataSource.Factory {

    /**
     * Transfer监听
     */
    public final TransferListener<? super FileDataSource> transferListener;

    public FileDataSourceFactory() {
        // Without a listener each created source is built with a null listener.
        this(null);
    }

    public FileDataSourceFactory(TransferListener<? super FileDataSource> listener){
        transferListener = listener;
    }


    @Override
    public DataSource create() {
        // A fresh source each time, so sources share only the listener and no file state.
        return new FileDataSource(transferListener);
    }

}
