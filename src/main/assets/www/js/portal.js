/* What the app's pages share: the server's address, its requests, the local database and the plug-in calls. */
var portal = {
  // The app's one server address: the same default as Constant.serverUrl in the native code.
  serverUrl: function () {
    return 'http://www.testportal.example/';
  },
  // Posts the form body to the server's page; answered gets the answer's text.
  post: function (page, body, answered) {
    var xhr = new XMLHttpRequest();
    xhr.open('POST', portal.serverUrl() + page);
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    xhr.onload = function () {
      answered(xhr.responseText);
    };
    xhr.onerror = function () {
      portal.show('Problem in internet connection');
    };
    xhr.send(body);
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
