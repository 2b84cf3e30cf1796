package app.transcode;

import java.util.Set;

import base.BaseModule;

/**
 * Subclasses list the classes they provide; the set's contents depend on the subclass.
 */
public abstract class ClassSetSource extends BaseModule {

  /** Returns the set of classes this source provides. */
  public abstract Set<Class<?>> getRegisteredClasses();
}
