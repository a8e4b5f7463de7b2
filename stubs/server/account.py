"""Account endpoints (api.md 3.1: register, login, profile, settings, certification and its review) and start-up/misc (3.14)."""
import os, re, threading
from core import (SEED, Fail, db, ok, route, md5, sms_send, sms_check, save_file, xmpp_register,
                  starphone, user_brief, rnd, now, image_size, LOCK, DATA)

SENT = '验证码已经发送，请尽快查收'
SETTINGS = ('push', 'push_news', 'push_match', 'push_ticket', 'push_sns', 'push_others', 'push_sound', 'savedatamode')
BINDINGS = {'qq': 'QQ', 'weibo': '微博', 'weixin': '微信'}


def phone_of(req, name):
    p = req.form.get(name, '').strip()
    if not re.match(r'^1\d{10}$', p):
        raise Fail('请输入正确的手机号码')
    return p


def user_info(u, token=None, password=False):
    info = dict(user_brief(u), email=u.get('email', ''), qq=u.get('qq', ''), weixin=u.get('weixin', ''),
                weibo=u.get('weibo', ''), address=u.get('address', ''), mobilephone=u.get('mobilephone', ''),
                idCard=u.get('idCard', ''), jybeans=u.get('jybeans', 0), creditsToBeans=0, interest=u.get('interest', ''),
                career=u.get('career', ''), isSubmitCert=u.get('certStatus', 0) > 0, isSignin=False, isAssociation=0,
                orgId=0, isManager=False, isProhibit=False, isShielded=False, isEmailVerified=False,
                isPhoneVerified=bool(u.get('mobilephone')), nextGroupPoint=100, concernStatus=0, isConcerned=False,
                association='', huanxinId='chat_%d' % u['userId'], isChatMaster=False,
                concernedCount=db.count('concern', userId=u['userId']), fansCount=db.count('concern', targetId=u['userId']),
                access_token=token or '', refresh_token='', refresh_token_url='')
    if password:
        info['password'] = u['password']
    return info


def new_user(username, password, **fields):
    u = db.add('user', dict(fields, username=username, password=password), key='userId')
    u.setdefault('settings', {k: 0 if k == 'savedatamode' else 1 for k in SETTINGS})
    xmpp_register('chat_%d' % u['userId'], 'chat_%d' % u['userId'])
    return u


@route('/user/register/checkmobile.json')
def register_checkmobile(req):
    p = phone_of(req, 'mobile')
    if db.one('user', mobilephone=p):
        raise Fail('该手机号已注册')
    sms_send('register', p)
    return ok(msg=SENT)


@route('/user/register.json')
def register(req):
    p = phone_of(req, 'mobile')
    if db.one('user', mobilephone=p):
        raise Fail('该手机号已注册')
    if not re.match(r'^[0-9a-fA-F]{32}$', req.form.get('password', '')):
        raise Fail('请输入密码')
    if not sms_check('register', p, req.form.get('inputcode')):
        raise Fail('验证码错误')
    u = new_user(p, req.form['password'].lower(), mobilephone=p, nickname='球迷' + p[-4:],
                 recommandCode=req.form.get('recommandCode', ''), manufacturer=req.form.get('manufacturer', ''))
    return ok(user_info(u, req.login(u), True), '注册成功')


@route('/user/login.json')
def login(req):
    name, pw = req.form.get('username', '').strip(), req.form.get('password', '')
    u = db.one('user', username=name) or db.one('user', mobilephone=name)
    if not u:
        raise Fail('用户不存在')
    if pw.lower() not in (u['password'], u['password'] + '@'):
        raise Fail('用户名或密码错误')
    return ok(user_info(u, req.login(u), True), '登录成功')


@route('/user/thirdparty/login.json')
def thirdparty_login(req):
    f = req.form
    field = {'qq': 'qq', 'sina': 'weibo', 'weixin': 'weixin'}.get(f.get('source'))
    if not field or not f.get('uid'):
        raise Fail('不支持的登录方式')
    u = db.one('user', **{field: f['uid']}) or (f.get('unionid') and db.one('user', unionid=f['unionid']))
    if not u:
        pic = f.get('avatar')
        u = new_user('%s_%s' % (f['source'], f['uid']), md5(str(rnd.random())), nickname=f.get('nickname', ''),
                     sex={'1': 1, 'm': 1, '男': 1, '2': 2, 'f': 2, '女': 2}.get(f.get('gender'), 3), unionid=f.get('unionid', ''),
                     avatar={'picUrl': pic, 'smallPicUrl': pic} if pic else None, **{field: f['uid']})
    return ok(user_info(u, req.login(u), True), '登录成功')


@route('/user/info/mine.json')
def info_mine(req):
    return ok(user_info(req.need_user(), req.query.get('access_token')))


@route('/me/home.json')
def me_home(req):
    u, uid = req.need_user(), req.uid
    return ok({'isLogin': True, 'baseInfo': user_info(u),
               'countInfo': {'collectionCount': db.count('favorite', userId=uid), 'postCount': db.count('topic', userId=uid),
                             'commentCount': db.count('post', userId=uid)  # floors and comments, as /me/commnets.json lists
                             + len([c for c in db.find('comment', userId=uid) if c.get('postId')]),
                             'messageCount': db.count('message', userId=uid, isRead=0)}})


@route('/user/logout.json')
def logout(req):
    req.logout()
    return ok(msg='退出成功')


@route('/iskyshop_logout.htm', area='mall')
def mall_logout(req):
    return ok(msg='退出成功')


@route('/user/loginPassIntroduce.json')
def login_pass_introduce(req):
    return ok(SEED['app']['loginPassPage'])


@route('/user/forgetpass/getcode.json')
def forgetpass_getcode(req):
    p = phone_of(req, 'username')
    if not db.one('user', mobilephone=p):
        raise Fail('该手机号未注册')
    sms_send('forgetpass', p)
    return ok({'mobilephone': p, 'starphone': starphone(p)}, SENT)


@route('/user/forgetpass/checkcodeAndSetpass.json')
def forgetpass_setpass(req):
    p, pw = phone_of(req, 'mobile'), req.form.get('newpassword', '')
    u = db.one('user', mobilephone=p)
    if not u:
        raise Fail('该手机号未注册')
    if len(pw) < 6:
        raise Fail('密码至少6位')
    if not sms_check('forgetpass', p, req.form.get('inputcode')):
        raise Fail('验证码错误')
    u['password'] = md5(pw)
    return ok(user_info(u, req.login(u), True), '密码重置成功')


@route('/user/changepass.json')
def changepass(req):
    u = req.need_user()
    if req.form.get('oldpassword', '').lower() != u['password']:
        raise Fail('原密码错误')
    if not re.match(r'^[0-9a-fA-F]{32}$', req.form.get('newpassword', '')):
        raise Fail('请输入新密码')
    u['password'] = req.form['newpassword'].lower()
    return ok(msg='密码修改成功')


@route('/user/verify/phone/getcode.json')
def verify_getcode(req):
    u, p = req.need_user(), phone_of(req, 'mobilephone')
    other = db.one('user', mobilephone=p)
    if other and other is not u:
        raise Fail('该手机号已被其他账号绑定')
    u['pendingPhone'] = p
    sms_send('verify', p)
    return ok({'mobilephone': p, 'starphone': starphone(p)}, SENT)


@route('/user/verify/phone/checkcode.json')
def verify_checkcode(req):
    u = req.need_user()
    p = req.form.get('mobilephone') or u.get('pendingPhone', '')
    if not sms_check('verify', p, req.form.get('inputcode'), keep=req.form.get('deleteCodeAfterCheck') == '0'):
        raise Fail('验证码错误')
    if req.form.get('isOnlyCheck') != '1':
        u['mobilephone'] = p
    return ok({'mobilephone': p, 'starphone': starphone(p)}, '验证通过')


@route('/user/cert/new/getcode.json')
def cert_getcode(req):
    u, p = req.need_user(), phone_of(req, 'mobilephone')
    if not req.form.get('realname', '').strip():
        raise Fail('请输入真实姓名')
    u['cert'] = {'realname': req.form['realname'].strip(), 'mobilephone': p}
    if p == u.get('mobilephone'):
        return ok(SEED['app']['cardTypes'], '手机号已验证', 101)
    sms_send('cert', p)
    return ok({'mobilephone': p, 'starphone': starphone(p)}, SENT)


@route('/user/cert/new/checkcode.json')
def cert_checkcode(req):
    u = req.need_user()
    if not u.get('cert') or not sms_check('cert', u['cert']['mobilephone'], req.form.get('inputcode')):
        raise Fail('验证码错误')
    u['cert']['checked'] = True
    return ok(SEED['app']['cardTypes'], '验证通过')


@route('/user/cert/new/card.json')
def cert_card(req):
    u, f = req.need_user(), req.form
    cert = u.get('cert') or {}
    if not (cert.get('checked') or cert.get('mobilephone') == u.get('mobilephone')):
        raise Fail('请先验证手机号')
    if not any(t['dicId'] == req.int('dicId') for t in SEED['app']['cardTypes']) or not f.get('cardno'):
        raise Fail('请输入证件号码')
    if not req.files.get('cardpic'):
        raise Fail('证件上传失败')
    name, data = req.files['cardpic'][0]
    u.update(realname=cert['realname'], idCard=f['cardno'], certStatus=1, cardType=req.int('dicId'),
             cardPic=save_file(name, data), mobilephone=u.get('mobilephone') or cert['mobilephone'])
    threading.Timer(REVIEW_SECONDS, cert_review, (u,)).start()
    return ok(msg='提交成功，请等待审核')


REVIEW_SECONDS = 3


def cert_review(u):
    """The stand-in's reviewer, a few seconds after a submission: a complete certification passes (certStatus 2),
    an incomplete one is refused (3) with the reason in the user's system messages."""
    from mine import message
    no, pic = u.get('idCard', ''), os.path.join(DATA, 'files', os.path.basename(u.get('cardPic', '')))
    if u.get('cardType') == 1:
        good = re.match(r'^\d{17}[\dXx]$', no) and '10X98765432'[sum(int(c) * w for c, w in zip(
            no, (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2))) % 11] == no[-1].upper()
    else:
        good = re.match(r'^[A-Za-z0-9]{6,9}$', no)
    with LOCK:
        reason = ('证件号码不合法' if not good else '手机号未验证' if not u.get('mobilephone') else
                  '证件照片无法识别' if not os.path.isfile(pic) or image_size(open(pic, 'rb').read()) == (0, 0) else '')
        if u.get('certStatus') == 1:
            u['certStatus'] = 3 if reason else 2
            if reason:
                message(u['userId'], '实名认证未通过', '您的实名认证未通过审核：%s，请重新提交。' % reason)
            db.save()


@route('/me/change.json')
def me_change(req):
    u, f = req.need_user(), req.form
    if req.files.get('avatar'):
        url = save_file(*req.files['avatar'][0])
        u['avatar'] = {'picUrl': url, 'smallPicUrl': url}
    for k in ('nickname', 'email', 'address', 'interest', 'career'):
        if k in f:
            if k == 'nickname' and any(o is not u and o.get('nickname') == f[k] for o in db.all('user')):
                raise Fail('昵称已存在')
            u[k] = '' if f[k] == 'null' else f[k]
    if 'sex' in f:
        u['sex'] = req.int('sex')
    for k, label in BINDINGS.items():
        if k in f:
            v = '' if f[k] == 'null' else f[k]
            if v and any(o is not u and o.get(k) == v for o in db.all('user')):
                raise Fail('该%s已绑定其他账号' % label)
            u[k] = v
            if k == 'weixin':
                u['unionid'] = f.get('unionid', '') if v else ''
    return ok(msg='操作成功')


@route('/me/settings/query.json')
def settings_query(req):
    return ok(settings_of(req))


@route('/me/settings/save.json')
def settings_save(req):
    s = settings_of(req)
    s.update({k: 1 if req.form[k] == '1' else 0 for k in SETTINGS if k in req.form})
    return ok(msg='操作成功')


def settings_of(req):
    if req.user:
        return req.user['settings']
    d = device(req)
    return d.setdefault('settings', {k: 0 if k == 'savedatamode' else 1 for k in SETTINGS})


def device(req):
    cid = re.sub('^android', '', req.form.get('clientid') or req.headers.get('clientid') or '') or req.sid
    return db.one('device', clientid=cid) or db.add('device', {'clientid': cid})


@route('/user/device/save.json')
def device_save(req):
    d = device(req)
    d.update({k: req.form.get(k, '') for k in ('mime', 'deviceOSName', 'devicetoken', 'versionRelease', 'versionSdk',
                                                'versionSdkInt', 'manufacturer', 'regId')}, userId=req.uid)
    return ok(msg='操作成功')


@route('/me/feedback.json')
def feedback(req):
    u = req.need_user()
    if not req.form.get('content', '').strip() and not req.files:
        raise Fail('请输入反馈内容')
    pics = [save_file(n, d) for parts in req.files.values() for n, d in parts]
    db.add('feedback', {'userId': u['userId'], 'content': req.form['content'], 'attachments': pics})
    return ok(msg='操作成功')


@route('/me/feedback/topic.json')
def feedback_topic(req):
    return ok({'baseInfo': {'topicId': SEED['app']['feedbackTopicId']}})


@route('/app/attrInfo.json')
def attr_info(req):
    return ok(SEED['app']['attrInfo'])


@route('/app/checkupdate.json')
def check_update(req):
    return ok(SEED['app']['version'])


@route('/app/thirdparty/info.json')
def thirdparty_info(req):
    return ok({'appAndroidCheckVersion': SEED['app']['checkVersion']})


@route('/app/fetchads.json')
def fetchads(req):
    size = req.form.get('size') or 'xhdpi'
    return ok([dict(a, imgUrl=a['imgUrl'].replace('{size}', size)) for a in SEED['app']['ads']
               if a['startTime'] <= now() <= a['endTime']])


@route('/app/firstrun.json')
def firstrun(req):
    d = device(req)
    d.update(firstRun=d.get('firstRun') or now(), appversion=req.form.get('appversion', ''))
    return ok()


@route('/app/mynum.json')
def mynum(req):
    d = device(req)
    return ok({'num': db.all('device').index(d) + 1})


@route('/common/discover/read.json')
def discover_read(req):
    who = req.uid or device(req)['clientid']
    r = db.one('discoverRead', who=who, badge=req.int('id')) or db.add('discoverRead', {'who': who, 'badge': req.int('id')})
    r['readTime'] = now()
    return ok()


@route('/game/addFootballGameChance.json')
def game_chance(req):
    u = req.need_user()
    if not req.form.get('code'):
        raise Fail('游戏不存在')
    db.add('gameChance', {'userId': u['userId'], 'code': req.form['code']})
    return ok(user_info(u), '分享成功，获得一次游戏机会')


@route('/app/common/imgUpload.json')
def img_upload(req):
    out = []
    for n, d in req.files.get('upload', []):
        url, (w, h) = save_file(n, d), image_size(d)
        pid = db.add('image', {'url': url, 'userId': req.uid})['id']
        out.append({'picId': str(pid), 'picUrl': url, 'middlePicUrl': url, 'smallPicUrl': url, 'picWidth': w, 'picHeight': h})
    if not out:
        raise Fail('请选择图片')
    return ok(out, '上传成功')
