/*
 * Abstracts how Service instances are obtained. DEFAULT forwards both calls to ServiceHub's static
 * getDefault and create, passing name and autoDestroy through unchanged.
 */
package unnamed;

public interface ServiceFactory {
    ServiceFactory DEFAULT = new ServiceFactory() {
        @Override
        public Service createDefault() {
            return ServiceHub.getDefault();
        }

        @Override
        public Service create(String serviceName, boolean autoDestroy) throws ServiceHub.ServiceException {
            return ServiceHub.create(serviceName, autoDestroy);
        }
    };

    Service createDefault();

    Service create(String serviceName, boolean autoDestroy) throws ServiceHub.ServiceException;
}
