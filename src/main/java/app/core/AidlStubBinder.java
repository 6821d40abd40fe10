package app.core;

import android.os.Binder;
import android.os.IInterface;

/**
 * The class represents as a remote object and stub interface of current interface.
 */
public abstract class AidlStubBinder extends Binder implements IInterface {
}
