#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had.

Serves every call of the app's Retrofit interface (src/main/java/ir/dalvetor/app/webService/API.java)
as form POSTs answered in the JSON of the app's models. Prices, slides, pages, news and packages
come from api_data.json beside this file; accounts, verification codes and tokens live in memory.
The SMS gateway's stand-in is this console: each verification code is printed here.

    python3 stubs/api_server.py [--port 8080]
"""
import argparse
import datetime
import json
import os
import secrets
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
ERROR = "0"
OK = "1"

accounts = {}  # mobile -> {"name", "family"}
codes = {}  # mobile -> verification code waiting to be checked
tokens = {}  # token -> mobile


def jalali(day):
    """The Jalali (Solar Hijri) date of a Gregorian date as Y/m/d."""
    before = [0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334]
    gy2 = day.year + 1 if day.month > 2 else day.year
    days = (355666 + 365 * day.year + (gy2 + 3) // 4 - (gy2 + 99) // 100 + (gy2 + 399) // 400
            + day.day + before[day.month - 1])
    jy = -1595 + 33 * (days // 12053)
    days %= 12053
    jy += 4 * (days // 1461)
    days %= 1461
    if days > 365:
        jy += (days - 1) // 365
        days = (days - 1) % 365
    if days < 186:
        jm, jd = 1 + days // 31, 1 + days % 31
    else:
        jm, jd = 7 + (days - 186) // 30, 1 + (days - 186) % 30
    return "%d/%02d/%02d" % (jy, jm, jd)


def load_data():
    with open(os.path.join(HERE, "api_data.json"), encoding="utf-8") as f:
        return json.load(f)


def status(form, data):
    if form.get("token") in tokens:
        return {"status": OK, "user": 1, "loop": data["loop"]}
    return {"status": OK, "user": 0, "loop": data["loop"], "message": "نشست شما به پایان رسیده است، لطفا دوباره وارد شوید"}


def login(form, data):
    mobile = form.get("mobile", "")
    if not mobile:
        return {"status": ERROR, "message": "شماره موبایل وارد نشده است"}
    codes[mobile] = "%05d" % secrets.randbelow(100000)
    print("SMS to %s: verification code %s" % (mobile, codes[mobile]), flush=True)
    return {"status": OK, "user": "1" if mobile in accounts else "0"}


def verify(form, data):
    mobile = form.get("mobile", "")
    if mobile not in codes or codes[mobile] != form.get("code"):
        return {"status": ERROR, "message": "کد تایید وارد شده صحیح نیست"}
    del codes[mobile]
    account = accounts.setdefault(mobile, {"name": form.get("name", ""), "family": form.get("family", "")})
    token = secrets.token_hex(16)
    tokens[token] = mobile
    return {"status": OK, "token": token, "name": account["name"], "family": account["family"]}


def prices(kind):
    def answer(form, data):
        return {"status": OK, "update": data["update"], "today": jalali(datetime.date.today()),
                "result": data["prices"][kind]}
    return answer


def slides(kind):
    return lambda form, data: {"status": OK, "result": data["slides"][kind]}


def page(form, data):
    found = data["pages"].get(form.get("name"))
    if found is None:
        return {"status": ERROR, "message": "صفحه مورد نظر یافت نشد"}
    return {"status": OK, "result": found}


def news(form, data):
    return {"status": OK, "result": data["news"]}


def news_info(form, data):
    for item in data["news"]:
        if item["id"] == form.get("id"):
            return {"status": OK, "result": item}
    return {"status": ERROR, "message": "خبر مورد نظر یافت نشد"}


def balance(form, data):
    if form.get("token") not in tokens:
        return {"status": ERROR, "message": "برای خرید اشتراک وارد حساب خود شوید"}
    return {"status": OK, "message": data["balance"]["message"], "result": data["balance"]["packages"]}


CALLS = {"/status": status, "/login": login, "/verify": verify, "/page": page, "/news": news,
         "/news/info": news_info, "/balance": balance, "/price/calc": prices("calc")}
for tab in ("", "dollar", "coin", "bitcoin"):
    CALLS["/price" + ("/" + tab if tab else "")] = prices(tab or "home")
    CALLS["/slide" + ("/" + tab if tab else "")] = slides(tab or "home")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        call = CALLS.get(self.path)
        if call is None:
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {key: values[0] for key, values in parse_qs(body, keep_blank_values=True).items()}
        # Images in the data are paths on this server; the app needs whole addresses.
        text = json.dumps(call(form, load_data()), ensure_ascii=False)
        text = text.replace('"img/', '"http://%s/img/' % self.headers.get("Host"))
        self.reply(200, "application/json; charset=utf-8", text.encode("utf-8"))

    def do_GET(self):
        path = os.path.join(HERE, "img", os.path.basename(self.path))
        if not self.path.startswith("/img/") or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            self.reply(200, "image/png", f.read())

    def reply(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080, help="0 takes a free port")
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()
