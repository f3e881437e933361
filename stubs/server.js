// The app's local backend: the real parse-server on PostgreSQL, on this machine. Mail and push
// delivery can't be had here, so two stand-ins record instead of sending: each mail (the password
// reset ones) and each push, with the installations it reached, go to records.jsonl beside this
// file. The app's own client push is let through (the old hosted Parse allowed it; parse-server
// asks for the master key on POST /push).
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const records = path.join(__dirname, 'records.jsonl');
const record = (entry) => fs.appendFileSync(records, JSON.stringify(entry) + '\n');
const appId = 'howareyoutoday';
const masterKey = crypto.randomUUID();
const serverURL = 'http://localhost:1337/parse';

const mailStandIn = {
  sendMail: (mail) => record({ mail: { to: mail.to, subject: mail.subject, text: mail.text } }),
};
const pushStandIn = {
  getValidPushTypes: () => ['android', 'ios'],
  send: (body, installations) => {
    record({ delivered: body.data, installations: installations.map((i) => i.objectId) });
    return Promise.resolve(installations.map((i) => ({ device: i, transmitted: true })));
  },
};

async function main() {
  const server = new ParseServer({
    appId,
    masterKey,
    serverURL,
    publicServerURL: serverURL,
    appName: 'How are you today',
    databaseURI: process.env.DATABASE_URI,
    allowClientClassCreation: true,
    enforcePrivateUsers: false,
    emailAdapter: mailStandIn,
    push: { adapter: pushStandIn },
  });
  await server.start();
  const app = express();
  app.post('/parse/push', express.json({ type: () => true }), (req, res, next) => {
    if (req.get('X-Parse-Application-Id') === appId) {
      req.headers['x-parse-master-key'] = masterKey;
      res.on('finish', () => res.statusCode === 200 && record({ push: req.body }));
    }
    next();
  });
  app.use('/parse', server.app);
  app.listen(1337, 'localhost');
}

main();
