/* What the app's pages share: the server's address, the local database and the plug-in calls. */
var portal = {
  // The app's one server address: the same default as Constant.serverUrl in the native code.
  serverUrl: function () {
    return 'http://www.testportal.example/';
  },
  db: function () {
    return openDatabase('portal', '1.0', 'Test Portal', 5 * 1024 * 1024);
  },
  show: function (text) {
    document.getElementById('message').textContent = text;
  },
  savePage: function (name) {
    cordova.exec(null, null, 'SetConstant', 'SaveCurrentPageNameAction', [name]);
  },
  start: function (screen) {
    cordova.exec(null, null, 'StartSecondActivity', 'StartSecondActivityAction', [screen]);
  }
};
