/*
 * Declares the operations for finding, creating, storing and deleting resource models, each
 * addressed by an integer resource id plus an Ident key. Single lookups return one model, while
 * batch lookups return a ResourceModelsLoad or ResourceModelList. Overloads taking an int flags
 * argument add per-call options to the plain lookups.
 */
package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

public interface ResourceModelManager {

  void clearCache();

  <T extends ResourceModel<?>> T getModel(int resourceId, Ident key);

  <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(int resourceId, List<Ident> keys);

  <T extends ResourceModel<?>> T updateTempModel(T tempModel, Object optionalModelData);

  <T extends ResourceModel<?>> T createTempModel(int resourceId, Object optionalModelData);

  <T extends ResourceModel<?>> T createModel(int resourceId, Ident id, Object optionalModelData);

  void storeModel(ResourceModel<?> model);

  void storeModels(List<ResourceModel<?>> models);

  void deleteModel(ResourceModel<?> model);

  void deleteModels(List<ResourceModel<?>> models);

  void deleteAllModels(int resourceId);

  /**
   * Answers for one resource id and key pair only, without returning the model.
   */
  boolean existsModel(int resourceId, Ident key);

  <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId);

  <T extends ResourceModel<?>> T getModelSynchronously(int resourceId, Ident key);

  <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(
      int resourceId, List<Ident> keys, int flags);

  <T extends ResourceModel<?>> T getModel(int resourceId, Ident key, int flags);

  <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId, int flags);

  void cancelLoadModel(int resourceId, Ident key);
}
