/*
 * Decides for each observer class whether lifecycle callbacks go through reflection (1) or through
 * generated adapter constructors (2). The answer is cached per class in callTypeCache, and the
 * constructors for type 2 are cached in adapterCache. resolveCallType looks first for a
 * same-package "_LifecycleAdapter" class, then for annotated methods, and otherwise combines the
 * adapters of Listenable supertypes, recursing into them. newAdapter turns one cached constructor
 * into an adapter for a given observer.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleReflector {
   /**
    * Maps Class to Integer 1 or 2. Every resolved class is stored here, including supertypes
    * reached by recursion.
    */
   public static final HashMap callTypeCache = new HashMap<>();
   /**
    * Maps Class to a List of adapter constructors; an entry is written only when the class
    * resolves to 2.
    */
   public static final HashMap adapterCache = new HashMap<>();

   /**
    * Each reflective failure is logged and yields null. An exception thrown by the constructor
    * itself arrives wrapped in InvocationTargetException.
    */
   public static ResultCallback3 newAdapter(Constructor constructor, Listenable observer) {
      try {
         Object adapter = constructor.newInstance(observer);
         return (ResultCallback3) adapter;
      } catch (IllegalAccessException e) {
         ExceptionLogger.log(e);
         return null;
      } catch (InstantiationException e) {
         ExceptionLogger.log(e);
         return null;
      } catch (InvocationTargetException e) {
         ExceptionLogger.log(e);
         return null;
      }
   }

   // 1: callbacks through reflection, 2: callbacks through generated adapters
   public static int resolveCallType(Class klass) {
      HashMap callTypeCache = LifecycleReflector.callTypeCache;
      Integer cached = (Integer) callTypeCache.get(klass);
      if (cached != null) {
         return cached;
      }

      // Anonymous and local classes have no canonical name and keep type 1.
      String canonicalName = klass.getCanonicalName();
      int callType = 1;
      if (canonicalName != null) {
         List adapters = null;
         Constructor constructor;

         try {
            Package pkg = klass.getPackage();
            String fullName = klass.getCanonicalName();
            String packageName;
            if (pkg != null) {
               packageName = pkg.getName();
            } else {
               packageName = "";
            }

            // Strips the package prefix and its dot. For example, a.b.Outer.Inner becomes
            // "Outer.Inner", then "Outer_Inner_LifecycleAdapter", loaded as
            // a.b.Outer_Inner_LifecycleAdapter.
            if (packageName.length() != 0) {
               fullName = fullName.substring(packageName.length() + 1);
            }

            String adapterName = StringFormatter.replaceAll(fullName, ".", "_").concat("_LifecycleAdapter");
            // The adapter must declare a constructor taking exactly the observer class.
            constructor = Class.forName(packageName.length() != 0 ? packageName + "." + adapterName : adapterName).getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
               constructor.setAccessible(true);
            }
         } catch (ClassNotFoundException e) {
            // A missing adapter class is the ordinary case and is not logged; a present class
            // without the expected constructor is logged.
            constructor = null;
         } catch (NoSuchMethodException e) {
            ExceptionLogger.log(e);
            constructor = null;
         }

         HashMap adapterCache = LifecycleReflector.adapterCache;
         if (constructor != null) {
            // A generated adapter alone makes the class type 2, with a one-element list.
            adapterCache.put(klass, Converter.toSingletonList(constructor));
            callType = 2;
         } else {
            ObserverInfoRegistry registry = ObserverInfoRegistry.INSTANCE;
            HashMap hasLifecycleMethods = registry.hasLifecycleMethods;
            // The registry remembers per class whether annotated methods exist, so the scan below
            // runs once per class.
            Boolean known = (Boolean) hasLifecycleMethods.get(klass);
            boolean hasMethods;
            if (known == null) {
               Method[] methods;
               try {
                  methods = klass.getDeclaredMethods();
               } catch (NoClassDefFoundError e) {
                  // getDeclaredMethods fails as a whole if any method references a class that is
                  // not loadable on this OS version.
                  throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
               }

               int length = methods.length;
               int m = 0;
               while (true) {
                  if (m >= length) {
                     hasLifecycleMethods.put(klass, Boolean.FALSE);
                     hasMethods = false;
                     break;
                  }

                  // The first annotated method ends the scan; the registry builds its info and the
                  // class stays type 1.
                  if (methods[m].getAnnotation(LifecycleMethod.class) != null) {
                     registry.createInfo(klass, methods);
                     hasMethods = true;
                     break;
                  }

                  m++;
               }
            } else {
               hasMethods = known;
            }

            // With no annotated methods of its own, the class reuses its supertypes' adapters. A
            // Listenable superclass or interface that resolves to 1 makes this class 1 as well.
            if (!hasMethods) {
               Class superclass = klass.getSuperclass();
               if (superclass != null && Listenable.class.isAssignableFrom(superclass)) {
                  if (resolveCallType(superclass) == 1) {
                     callTypeCache.put(klass, callType);
                     return callType;
                  }

                  // Copies the superclass list so the addAll calls below do not alter the
                  // superclass's cached entry.
                  adapters = new ArrayList<>((Collection) adapterCache.get(superclass));
               }

               Class[] interfaces = klass.getInterfaces();
               int length = interfaces.length;
               for (int n = 0; n < length; n++) {
                  Class intrface = interfaces[n];
                  if (intrface != null && Listenable.class.isAssignableFrom(intrface)) {
                     if (resolveCallType(intrface) == 1) {
                        callTypeCache.put(klass, callType);
                        return callType;
                     }

                     if (adapters == null) {
                        adapters = new ArrayList<>();
                     }

                     adapters.addAll((Collection) adapterCache.get(intrface));
                  }
               }

               // A null list means no Listenable supertype contributed adapters, so the type stays
               // 1.
               if (adapters != null) {
                  adapterCache.put(klass, adapters);
                  callType = 2;
               }
            }
         }
      }

      callTypeCache.put(klass, callType);
      return callType;
   }
}
