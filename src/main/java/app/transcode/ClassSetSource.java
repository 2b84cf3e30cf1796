package app.transcode;

import java.util.Set;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Subclasses list the classes they provide; the set's contents depend on the subclass.
 */
public abstract class ClassSetSource extends AppGlideModule {

  /** Returns the set of classes this source provides. */
  public abstract Set<Class<?>> getRegisteredClasses();
}
