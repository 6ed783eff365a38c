// Stand-in for Baidu location's BDAbstractLocationListener (com.baidu.location): gets each fix
// the LocationClient delivers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
