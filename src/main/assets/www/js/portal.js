/* What the app's pages share: the server's address, the local database and the plug-in calls. */
var portal = {
  serverUrl: function () {
    return localStorage.getItem('serverUrl') || 'http://www.testportal.example/';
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
