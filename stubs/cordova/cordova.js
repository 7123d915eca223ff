/*
 * Stand-in for Apache Cordova 2.x's cordova.js: cordova.exec hands a call to the native bridge
 * "cordovaNative" of the DroidGap stand-in, which calls back cordova.callbackSuccess or
 * cordova.callbackError.
 */
var cordova = {
  callbacks: {},
  nextId: 0,
  exec: function (success, fail, service, action, args) {
    var id = service + cordova.nextId++;
    cordova.callbacks[id] = { success: success, fail: fail };
    cordovaNative.exec(service, action, id, JSON.stringify(args || []));
  },
  callbackSuccess: function (id, message) {
    var callback = cordova.callbacks[id];
    delete cordova.callbacks[id];
    if (callback && callback.success) {
      callback.success(message);
    }
  },
  callbackError: function (id, message) {
    var callback = cordova.callbacks[id];
    delete cordova.callbacks[id];
    if (callback && callback.fail) {
      callback.fail(message);
    }
  }
};
