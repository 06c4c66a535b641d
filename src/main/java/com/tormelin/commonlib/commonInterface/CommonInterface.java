package com.tormelin.commonlib.commonInterface;

/**
 * A feature module's handler for integer action codes sent through CommonInterfaceManager;
 * returns 0 when it handled the action.
 */
public interface CommonInterface {
    int dispatch(int action, CommonInterfaceParams params);
}
