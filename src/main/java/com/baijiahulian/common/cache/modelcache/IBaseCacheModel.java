package com.baijiahulian.common.cache.modelcache;

import java.io.Serializable;

/**
 * Marks a model that may be kept in the model cache (stored in its serialized form).
 */
public interface IBaseCacheModel extends Serializable {
}
