#!/usr/bin/env python3
"""Stand-in for the app's server and the hosts it names (served by nobody here).

One program on 127.0.0.1. The app reaches it through the setting okread.server
(see Net.localUrl): a fixed URL https://HOST/PATH becomes http://127.0.0.1:PORT/HOST/PATH.
It answers:
  - the app API (HOST/api/v1/...) in the Rsp shapes, working on an in-memory store loaded from
    seed.json: captchas (printed to stdout as "captcha IDENTIFIER CODE"), login with a token,
    per-user lists, uploads, the dub feeds and pay orders; a user's data needs that user's token;
  - the translation API (a dictionary entry computed from the word) and WeChat's OAuth API;
  - resource files: a placeholder PNG for images, a short WAV for audio, uploaded avatars and dubs.
Usage: server.py [--port N]   (0 picks a free port; the first line printed is "listening on URL")
"""
import argparse
import hashlib
import json
import os
import re
import secrets
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime())


class Store:
    def __init__(self, seed):
        self.t = {k: list(v) for k, v in seed.items() if isinstance(v, list) and k != "users"}
        self.glossary = seed.get("glossary", {})
        self.users, self.auths, self.tokens = {}, {}, {}
        for u in seed.get("users", []):
            self.users[u["id"]] = {k: u[k] for k in ("id", "nickname", "age")}
            self.users[u["id"]].update(user_id=u["id"], avatar="", userAuth_id=0)
            for a in u.get("auths", []):
                self.auths[a["id"]] = dict(a, user_id=u["id"], token=None, is_login=0, login_time=None, logout_time=None)
        for k in ("favourite", "vocabulary", "read_book", "dub_score", "purchase", "book_dub"):
            self.t.setdefault(k, [])
        self.captchas, self.orders, self.files = {}, {}, {}
        self.next_id = 10000

    def new_id(self):
        self.next_id += 1
        return self.next_id

    def rows(self, table, **match):
        return [r for r in self.t[table] if all(r.get(k) == v for k, v in match.items())]

    def issue_captcha(self, identifier):
        code = "%04d" % secrets.randbelow(10000)
        self.captchas[identifier] = code
        print("captcha %s %s" % (identifier, code), flush=True)

    def check_captcha(self, identifier, code):
        ok = code is not None and self.captchas.get(identifier) == code
        if ok:
            del self.captchas[identifier]
        return ok

    def auths_of(self, user_id):
        return [public_auth(a) for a in self.auths.values() if a["user_id"] == user_id]

    def add_auth(self, user_id, identity_type, identifier):
        auth = dict(id=self.new_id(), user_id=user_id, identity_type=identity_type, identifier=identifier,
                    token=None, is_login=0, login_time=None, logout_time=None)
        self.auths[auth["id"]] = auth
        return auth


def public_auth(a):
    return {k: a[k] for k in ("id", "user_id", "identity_type", "identifier", "is_login", "login_time", "logout_time")}


def png(seed_text, size=32):
    h = hashlib.md5(seed_text.encode()).digest()
    row = b"\0" + bytes([h[0], h[1], h[2]]) * size
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))


def wav(seconds=1.0, rate=8000):
    n = int(seconds * rate)
    data = bytes(128 + (40 if (i // 10) % 2 else -40) for i in range(n))
    return (b"RIFF" + struct.pack("<I", 36 + n) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate, 1, 8)
            + b"data" + struct.pack("<I", n) + data)


def multipart(body, content_type):
    boundary = re.search(r"boundary=([^;]+)", content_type).group(1).strip('"').encode()
    fields, files = {}, {}
    for part in body.split(b"--" + boundary)[1:-1]:
        head, _, data = part.strip(b"\r\n").partition(b"\r\n\r\n")
        name = re.search(rb'name="([^"]*)"', head).group(1).decode()
        if b"filename=" in head:
            files[name] = data
        else:
            fields[name] = data.decode()
    return fields, files


class Handler(BaseHTTPRequestHandler):
    store = None

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, self.path))

    def send(self, status, body, content_type="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False).encode()
        elif isinstance(body, str):
            body = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        parts = url.path.lstrip("/").split("/", 1)
        host, path = parts[0], "/" + (parts[1] if len(parts) > 1 else "")
        q = {k: v[-1] for k, v in parse_qs(url.query).items()}
        qlist = parse_qs(url.query)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        form, files, data = {}, {}, None
        if ctype.startswith("application/x-www-form-urlencoded"):
            form = parse_qs(body.decode())
        elif ctype.startswith("multipart/"):
            fields, files = multipart(body, ctype)
            form = {k: [v] for k, v in fields.items()}
        elif body:
            data = json.loads(body)
        with LOCK:
            try:
                if path.startswith("/api/v1/") and not path.startswith("/api/v1/download_"):
                    status, out = self.api(path[len("/api/v1/"):], q, qlist, form, files, data)
                    return self.send(status, out)
                return self.resource(host, path, q)
            except (KeyError, ValueError, TypeError) as e:
                return self.send(400, {"code": 400, "msg": "bad request: %s" % e})

    # -- auth ------------------------------------------------------------------------------
    def token_user(self):
        m = re.match(r"OKRead (\S+)", self.headers.get("Authorization", ""))
        return self.store.tokens.get(m.group(1)) if m else None

    def owner(self, user_id):
        """True when the request carries the token of user_id."""
        return user_id is not None and self.token_user() == int(user_id)

    # -- API -------------------------------------------------------------------------------
    def api(self, name, q, qlist, form, files, data):
        s = self.store
        ok = {"code": 0, "msg": "success"}
        denied = (401, {"code": 401, "msg": "unauthorized"})
        f = lambda k: (form.get(k) or [None])[-1]
        if name == "captcha":
            s.issue_captcha(data["identifier"])
            return 200, ok
        if name == "verify_captcha":
            return (200, ok) if s.check_captcha(q["identifier"], q.get("captcha")) else (200, {"code": 3, "msg": "captcha error"})
        if name == "login":
            if not s.check_captcha(data["identifier"], data.get("password")):
                return 200, {"code": 3, "msg": "captcha error"}
            auth = next((a for a in s.auths.values() if a["identifier"] == data["identifier"]
                         and a["identity_type"] == data["identity_type"]), None)
            if auth is None:
                uid = s.new_id()
                s.users[uid] = dict(id=uid, user_id=uid, nickname=data["identifier"].split("@")[0], age=0, avatar="",
                                    userAuth_id=0)
                auth = s.add_auth(uid, data["identity_type"], data["identifier"])
            token = secrets.token_hex(16)
            s.tokens[token] = auth["user_id"]
            auth.update(token=token, is_login=1, login_time=now())
            user = dict(s.users[auth["user_id"]], userAuth_id=auth["id"])
            auths = [dict(a, token=token) if a["id"] == auth["id"] else a for a in s.auths_of(auth["user_id"])]
            return 200, dict(ok, user=user, user_auth=auths)
        if name == "book_category":
            return 200, dict(ok, list=s.t["book_category"])
        if name == "book_level":  # 0: every level
            cid = int(q["book_category_id"])
            return 200, dict(ok, list=s.rows("book_level", **({"book_category_id": cid} if cid else {})))
        if name == "book":  # 0: every book
            lid = int(q["book_level_id"])
            return 200, dict(ok, list=s.rows("book", **({"book_level_id": lid} if lid else {})))
        if name == "page":
            return 200, dict(ok, list=s.rows("page", book_id=int(q["book_id"])))
        if name == "pages":
            ids = set(int(i) for i in form.get("book_ids[]", []))
            return 200, dict(ok, list=[p for p in s.t["page"] if p["book_id"] in ids])
        if name == "sentence":
            return 200, dict(ok, list=s.rows("sentence", page_id=int(q["page_id"])))
        if name == "sentences":
            ids = set(int(i) for i in form.get("page_ids[]", []))
            return 200, dict(ok, list=[x for x in s.t["sentence"] if x["page_id"] in ids])
        if name == "book_content":
            pages = s.rows("page", book_id=int(q["book_id"]))
            ids = set(p["id"] for p in pages)
            return 200, dict(ok, pages=pages, sentences=[x for x in s.t["sentence"] if x["page_id"] in ids])
        if name in ("role", "ok_level", "contact"):
            return 200, dict(ok, list=s.t[name])
        if name == "user_dub" or name == "book_dub":
            if self.token_user() is None:
                return denied
            dubs = s.t["book_dub"] if name == "user_dub" else s.rows("book_dub", user_id=int(q["user_id"]))
            dubs = sorted(dubs, key=lambda d: d["time"], reverse=True)
            page, per = int(q.get("page", 1)), int(q.get("per_page", 5))
            if per > 0:  # 0: every dub
                dubs = dubs[(page - 1) * per: page * per]
            if name == "user_dub":
                dubs = [{"id": d["id"], "user": s.users[d["user_id"]], "book_dub": d} for d in dubs]
            return 200, dict(ok, list=dubs)
        # everything below is one user's data
        user_id = q.get("user_id") or f("user_id") or (data or {}).get("user_id")
        if not self.owner(user_id):
            return denied
        uid = int(user_id)
        if name in ("favourite", "vocabulary", "read_book", "dub_score", "purchase"):
            return 200, dict(ok, list=s.rows(name, user_id=uid))
        if name == "vocabulary_books":
            sids = set(v["sentence_id"] for v in s.rows("vocabulary", user_id=uid))
            sentences = [x for x in s.t["sentence"] if x["id"] in sids]
            pids = set(x["page_id"] for x in sentences)
            return 200, dict(ok, pages=[p for p in s.t["page"] if p["id"] in pids], sentences=sentences)
        if name.startswith("add_"):
            table = name[4:]
            if table == "favourite":
                old = s.rows("favourite", user_id=uid, book_id=data["book_id"])
                if old:
                    return 200, dict(ok, data=old[0])
            row = dict(data, id=s.new_id(), time=data.get("time") or now())
            s.t[table].append(row)
            return 200, dict(ok, data=row)
        if name in ("delete_favourite", "delete_vocabulary"):
            ids = set(int(i) for i in form.get("ids[]", []))
            table = name[len("delete_"):]
            key = "book_id" if table == "favourite" else "id"  # the app deletes favourites by book id
            s.t[table] = [r for r in s.t[table] if not (r["user_id"] == uid and r[key] in ids)]
            return 200, ok
        if name == "nickname":
            s.users[uid]["nickname"] = f("nickname")
            return 200, ok
        if name == "upload_avatar_file":
            s.files["avatar/%d.jpg" % uid] = next(iter(files.values()))
            return 200, ok
        if name == "upload_dub_file":
            s.files["dub/%d/%s" % (uid, f("page_id"))] = next(iter(files.values()))
            return 200, ok
        if name in ("logout", "de_register"):
            for token in [t for t, u in s.tokens.items() if u == uid]:
                del s.tokens[token]
            for a in s.auths.values():
                if a["user_id"] == uid:
                    a.update(token=None, is_login=0, logout_time=now())
            if name == "de_register":
                s.users.pop(uid, None)
                s.auths = {k: a for k, a in s.auths.items() if a["user_id"] != uid}
                for table in ("favourite", "vocabulary", "read_book", "dub_score", "purchase", "book_dub"):
                    s.t[table] = [r for r in s.t[table] if r["user_id"] != uid]
            return 200, ok
        if name == "bind_identify":
            itype, code = q["identity_type"], q.get("code")
            if itype == "wechat":
                identifier = wx_openid(code)
            else:
                identifier = q["identifier"]
                if not s.check_captcha(identifier, code):
                    return 200, {"code": 3, "msg": "captcha error"}
            auth = s.add_auth(uid, itype, identifier)
            return 200, dict(ok, user=s.users[uid], user_auth=[public_auth(auth)])
        if name == "modify_identifier":
            if not s.check_captcha(q["new_identifier"], q.get("captcha")):
                return 200, {"code": 3, "msg": "captcha error"}
            for a in s.auths.values():
                if a["user_id"] == uid and a["identifier"] == q["old_identifier"]:
                    a["identifier"] = q["new_identifier"]
                    return 200, ok
            return 200, {"code": 4, "msg": "no such account"}
        if name in ("wx/prepay", "alipay/prepay"):
            role = next(r for r in s.t["role"] if r["id"] == int(q["role_id"]))
            order = "%s%d" % ("wx" if name.startswith("wx") else "ali", s.new_id())
            s.orders[order] = {"user_id": uid, "role": role}
            if name == "wx/prepay":
                return 200, dict(ok, prepay_id=order)
            return 200, dict(ok, data="out_trade_no=%s&total_amount=%.2f&subject=%s" % (order, role["price"], role["name"]))
        if name in ("wx/query_by_prepay_id", "alipay/query_order"):
            order_no = q.get("prepay_id") or q.get("out_trade_no")
            order = s.orders.get(order_no)
            if order is None or order["user_id"] != uid:
                return 200, {"code": 4, "msg": "no such order"}
            # No payment service is here, so no order is ever paid.
            start = time.time()
            purchase = {"id": s.new_id(), "user_id": uid, "role_id": order["role"]["id"],
                        "start_time": now(), "end_time": time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime(
                            start + order["role"]["duration"] * 86400)),
                        "trade_state": "NOTPAY", "transaction_id": "", "type": "wx" if "wx" in name else "alipay"}
            return 200, dict(ok, data=purchase)
        return 404, {"code": 404, "msg": "no such endpoint"}

    # -- other hosts -----------------------------------------------------------------------
    def resource(self, host, path, q):
        s = self.store
        if path.startswith("/api/trans/vip/translate"):
            word = q.get("q", "")
            key = word.strip().lower().strip(".!?,")
            phonetic, mean = s.glossary.get(key, ["/%s/" % key, "（%s）" % word])
            return self.send(200, {"from": "en", "to": "zh", "trans_result": [{
                "src": word, "dst": mean, "src_tts": "https://res.example/tts/%s.ogg" % key.replace(" ", "_"),
                "dict": json.dumps({"phonetic": phonetic, "means": [mean]}, ensure_ascii=False)}]})
        if path == "/sns/oauth2/access_token":
            openid = wx_openid(q["code"])
            return self.send(200, {"access_token": "at-" + openid, "expires_in": 7200, "refresh_token": "rt-" + openid,
                                   "openid": openid, "scope": "snsapi_userinfo", "unionid": "u-" + openid})
        if path == "/sns/userinfo":
            return self.send(200, {"openid": q["openid"], "nickname": "WeChat " + q["openid"][-4:], "sex": 0,
                                   "headimgurl": "https://res.example/avatar/%s.jpg" % q["openid"],
                                   "unionid": "u-" + q["openid"]})
        if path == "/api/v1/download_dub_file":
            data = s.files.get("dub/%s/%s" % (q["user_id"], q["page_id"]))
            return self.send(200, data, "audio/wav") if data else self.send(404, "no dub")
        if path == "/api/v1/download_combined_dub_file":
            found = s.rows("book_dub", user_id=int(q["user_id"]), book_id=int(q["book_id"]))
            return self.send(200, wav(2.0), "audio/wav") if found else self.send(404, "no dub")
        name = path.lstrip("/")
        if name in s.files:
            return self.send(200, s.files[name], "image/jpeg")
        if re.search(r"\.(jpg|jpeg|png)$", name):
            return self.send(200, png(name), "image/png")
        if re.search(r"\.(ogg|wav|mp3)$", name):
            return self.send(200, wav(8.0), "audio/wav")
        if name.endswith(".html"):
            return self.send(200, "<html><body><h1>OK Read</h1><p>%s</p></body></html>" % name, "text/html")
        return self.send(404, "not found", "text/plain")


def wx_openid(code):
    return "wx" + hashlib.sha1((code or "").encode()).hexdigest()[:16]


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    args = parser.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
