"""Shop, orders, payment, wallet and welfare (api.md 3.9, the ticket holders and pick-up points of 3.10, the welfare
of 3.11). Goods, sections, areas, cards and welfare prizes come from seed "shop"; stock, per-user limits, carts,
addresses, orders and their states, returns within RETURN_DAYS, welfare claims and the wallet (balance, pay password
locked for the day after three wrong tries) are kept in the store. Paying through an outside channel is billing: the
order stays unpaid. The wallet starts empty and nothing here tops it up, so it can pay nothing."""
import html, time
from core import SEED, WEB, Fail, db, ok, route, page, now, md5, sms_check

S = SEED['shop']
GOODS = {g['goodsId']: g for g in S['goods']}
MALL = 'http://shop.sport.example/mall/'
PIC = 'http://dfs.example:8090/group1/M00/shop/'
START = now()
PAY_MINUTES, RETURN_DAYS, PSD_TRIES = 30, 15, 3
CLOSED, UNPAID, PAID, SHIPPED, RECEIVED, RETURN_SEND, RETURN_SENT = 0, 10, 20, 30, 40, 45, 46


def mall(*paths):
    return route(*paths, area='mall')


def money(x):
    return '%.2f' % x


def photo(name):
    return {'picUrl': PIC + '%s.jpg' % name, 'middlePicUrl': PIC + '%s_m.jpg' % name, 'smallPicUrl': PIC + '%s_s.jpg' % name,
            'picWidth': 750, 'picHeight': 300}


def goods_of(gid):
    g = GOODS.get(int(gid or 0))
    if not g:
        raise Fail('商品不存在')
    return g


# ---- goods: stock per spec, flash sale, likes ----

def sku_key(props):
    return '_'.join(sorted(p for p in str(props or '').replace(',', '_').split('_') if p))


def stock(g, key):
    s = db.one('stock', goodsId=g['goodsId'], sku=key)
    if not s:
        if 'skus' in g and key not in g['skus']:
            raise Fail('请选择相应商品属性')
        s = db.add('stock', {'goodsId': g['goodsId'], 'sku': key, 'count': g['skus'][key] if 'skus' in g else g['stock']})
    return s


def inventory(g):
    return sum(stock(g, k)['count'] for k in g['skus']) if 'skus' in g else stock(g, '')['count']


def spec_list(g, key):
    names = {p[0]: (par['paramName'], p[1]) for par in g.get('params', []) for p in par['props']}
    return [{'param': names[int(i)][0], 'paramValue': names[int(i)][1]} for i in key.split('_') if i and int(i) in names]


def qiang(g):
    """(qiangStatus, seconds left): 1 running (to its end), 0 coming (to its start), 2 over."""
    q = g.get('qiang')
    if not q:
        return 0, 0
    begin = START + q['startHours'] * 3600000
    end = begin + q['hours'] * 3600000
    t = now()
    return (1, (end - t) // 1000) if begin <= t < end else (0, (begin - t) // 1000) if t < begin else (2, 0)


def bought(uid, gid):
    return sum(x['goodsNum'] for o in db.find('order', userId=uid) if o['orderStatus'] != CLOSED
               for x in o['goods'] if x['goodsId'] == gid)


def commodity(g, uid):
    gid = g['goodsId']
    status, secs = qiang(g)
    likes = g['praiseNum'] + db.count('praise', goodsId=gid)
    sold = sum(x['goodsNum'] for o in db.all('order') if o['orderStatus'] not in (CLOSED, UNPAID) for x in o['goods']
               if x['goodsId'] == gid)
    return {'goodsId': gid, 'name': g['name'], 'url': MALL + 'app/goods/details.htm?id=%d' % gid, 'classId': g['classId'],
            'classType': 0, 'price': g['price'], 'priceShow': money(g['price']), 'currentPrice': g['currentPrice'],
            'currentPriceShow': money(g['currentPrice']), 'isfree': 0,
            'ispraise': 1 if uid and db.one('praise', goodsId=gid, userId=uid) else 0, 'praiseNum': likes,
            'praiseNumShow': str(likes), 'salenum': g['salenum'] + sold, 'readNum': g['readNum'], 'supportcoin': '0',
            'mainPhoto': photo(gid), 'qiangStatus': status, 'qiangSeconds': secs, 'storeTelephone': S['storeTelephone']}


def section(sec, uid, **extra):
    return dict(extra, classId=sec['classId'], classType=sec['classType'], className=sec['className'],
                des=sec.get('des', ''), exist=1, image=photo('sec%d' % sec['classId']), newImage=photo('sec%d' % sec['classId']),
                goodsCount=len(sec['goods']), defaultGoodsList=[commodity(GOODS[i], uid) for i in sec['goods']])


@mall('/app/goods/home/chosen.json')
def home_chosen(req):
    return ok(section(S['chosen'], req.uid))


@mall('/app/goods/home/qiang.json')
def home_qiang(req):
    status, secs = qiang(GOODS[S['qiang']['goods'][0]])
    return ok(section(S['qiang'], req.uid, qiangStatus=status, qiangSeconds=secs))


@mall('/app/goods/home/life.json')
def home_life(req):
    return ok([section(s, req.uid) for s in S['life']])


@mall('/app/goods/home/tuan.json')
def home_tuan(req):
    t = S['tuan']
    return ok(dict(t, url=MALL + 'app/order/tuan/list.htm', des='', newImage=dict(photo('tuan'), picWidth=t['picWidth'],
                                                                               picHeight=t['picHeight'])))


@mall('/app/goodsclass/list.json')
def goods_classes(req):
    return ok([dict(c, icon=photo('class%d' % c['classId'])) for c in S['classes']])


@mall('/app/category/goods/list.json')
def goods_list(req):
    f, ctype, cid = req.form, req.int('classType'), req.int('classId')
    sec = next((s for s in (S['chosen'], S['qiang']) if s['classType'] == ctype and ctype), None)
    items = [GOODS[i] for i in sec['goods']] if sec else [g for g in S['goods'] if cid <= 0 or g['classId'] == cid]
    if f.get('key'):
        items = [g for g in items if f['key'] in g['name']]
    for name, field in (('priceSort', 'currentPrice'), ('salesSort', 'salenum')):
        if f.get(name, '') in ('0', '1'):
            items = sorted(items, key=lambda g: g[field], reverse=f[name] == '1')
    return ok(page(req, [commodity(g, req.uid) for g in items], 10))


@mall('/app/goods/info.json')
def goods_info(req):
    return ok(commodity(goods_of(req.form.get('goodsId')), req.uid))


@mall('/app/goods/params.json')
def goods_params(req):
    g, uid = goods_of(req.form.get('goodsId')), req.uid
    left = g['limit'] - bought(uid, g['goodsId']) if g.get('limit') else inventory(g)
    return ok({'name': g['name'], 'currentPrice': g['currentPrice'], 'currentPriceShow': money(g['currentPrice']),
               'inventory': inventory(g), 'canBuyCount': max(left, 0), 'jyftUserLevelLimit': False,
               'jyftUserLevelLimitCanBuy': True,
               'params': [{'paramId': p['paramId'], 'paramName': p['paramName'],
                           'props': [{'propId': i, 'propValue': v} for i, v in p['props']]} for p in g.get('params', [])],
               'detailInventory': [{'id': k + '_', 'count': str(stock(g, k)['count']), 'price': str(g['currentPrice'])}
                                   for k in g.get('skus', {})]})


def detail_imgs(gid):
    return [PIC + '%d_d%d.jpg' % (gid, i) for i in (1, 2)]


@mall('/app/goods/details/imgs.json')
def goods_imgs(req):
    gid = goods_of(req.form.get('contentId'))['goodsId']
    return ok({'contentId': gid, 'imgUrls': detail_imgs(gid)})


@mall('/app/goods/details.htm')
def goods_page(req):
    g = goods_of(req.form.get('id'))
    imgs = ''.join('<p><a href="%sshowImg#%s"><img src="%s" width="100%%"/></a></p>' % (MALL, u, u)
                   for u in detail_imgs(g['goodsId']))
    return ('<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3><p>¥%s</p>%s</body></html>'
            % ((html.escape(g['name']),) * 2 + (money(g['currentPrice']), imgs)))


@mall('/app/goods/praise.json')
def goods_praise(req):
    u, g = req.need_user(), goods_of(req.form.get('goodsId'))
    if db.one('praise', goodsId=g['goodsId'], userId=u['userId']):
        raise Fail('您已点过赞了哦~')
    db.add('praise', {'goodsId': g['goodsId'], 'userId': u['userId']})
    return ok(msg='点赞成功')


# ---- settling: lines checked against stock and limits; buy now, cart, addresses ----

def line(g, key, count, uid):
    if count < 1:
        raise Fail('购买数量为0')
    if 'skus' in g and not key:
        raise Fail('请选择相应商品属性')
    if stock(g, key)['count'] < count:
        raise Fail('亲，您选择的商品已售罄' if not stock(g, key)['count'] else '库存不足')
    if g.get('limit') and bought(uid, g['goodsId']) + count > g['limit']:
        raise Fail('该商品每人限购%d件' % g['limit'])
    if qiang(g)[0] == 0 and g.get('qiang'):
        raise Fail('抢购尚未开始')
    return {'goodsId': g['goodsId'], 'goodsName': g['name'], 'goodsNum': count, 'goodsPrice': g['currentPrice'],
            'goodsPriceShow': money(g['currentPrice']), 'picMap': photo(g['goodsId']), 'goodsSpecList': spec_list(g, key),
            'sku': key, 'goodsType': 1, 'isPickup': 0, 'seat': '', 'canEvaluate': False, 'canAddPic': False}


def lines_of(params, uid):
    """params: "buy:<goodsId>,<propIds>,<count>" (buy now) or "cart:<cartId>,<cartId>..."."""
    kind, _, rest = (params or '').partition(':')
    if kind == 'buy':
        gid, props, count = (rest.split(',') + ['', ''])[:3]
        return [line(goods_of(gid), sku_key(props), int(count or 0), uid)], []
    carts = [c for c in (db.one('cart', id=int(i), userId=uid) for i in rest.split(',') if i.isdigit()) if c]
    if kind != 'cart' or not carts:
        raise Fail('请选择要结算的商品')
    return [line(goods_of(c['goodsId']), c['sku'], c['count'], uid) for c in carts], carts


def transfee(amount):
    return 0.0 if amount >= S['freeShipping'] else S['transfee']


def address_view(a):
    return dict(a, transfee=S['transfee'], transfeeShow=money(S['transfee']))


def default_address(uid):
    mine = db.find('address', userId=uid)
    a = next((a for a in mine if a['isdefault'] == '1'), mine[-1] if mine else None)
    return address_view(a) if a else None


def settlement(params, uid):
    lines = lines_of(params, uid)[0]
    amount = sum(x['goodsPrice'] * x['goodsNum'] for x in lines)
    fee = transfee(amount)
    a = default_address(uid)
    return {'params': params, 'goods': lines, 'address': a, 'hasAddress': bool(a), 'goodsAmount': amount,
            'transfee': fee, 'totalPrice': amount + fee, 'totalPriceShow': money(amount + fee),
            'deductionRule': S['deductionRule']}


@mall('/app/goods/buynow.json')
def buy_now(req):
    gid, props, count = (req.form.get('params', '').split(',') + ['', ''])[:3]
    return ok(settlement('buy:%s,%s,%s' % (gid, sku_key(props), count), req.need_user()['userId']))


@mall('/app/order/settlement.json')
def cart_settlement(req):
    return ok(settlement('cart:' + req.form.get('cartIds', ''), req.need_user()['userId']))


def cart_count(uid):
    return {'goodscartCount': db.count('cart', userId=uid), 'storecartCount': 0}


@mall('/app/goods/cart/add.json')
def cart_add(req):
    uid, g = req.need_user()['userId'], goods_of(req.form.get('goodsId'))
    key, count = sku_key(req.form.get('propIds')), req.int('count')
    c = db.one('cart', userId=uid, goodsId=g['goodsId'], sku=key)
    line(g, key, count + (c['count'] if c else 0), uid)
    if c:
        c['count'] += count
    else:
        db.add('cart', {'userId': uid, 'goodsId': g['goodsId'], 'sku': key, 'count': count, 'selected': True})
    return ok(cart_count(uid), '加入购物车成功')


@mall('/app/cart/goodslist.json')
def cart_list(req):
    uid = req.need_user()['userId']
    return ok({'list': [{'cartId': c['id'], 'count': c['count'], 'selected': c['selected'],
                         'specInfo': ' '.join('%s:%s' % (s['param'], s['paramValue']) for s in spec_list(GOODS[c['goodsId']], c['sku'])),
                         'price': GOODS[c['goodsId']]['currentPrice'], 'goods': commodity(GOODS[c['goodsId']], uid)}
                        for c in db.find('cart', userId=uid)]})


def my_cart(req):
    c = db.one('cart', id=req.int('cartId'), userId=req.need_user()['userId'])
    if not c:
        raise Fail('购物车里没有这件商品')
    return c


@mall('/app/cart/goods/update.json')
def cart_update(req):
    c = my_cart(req)
    line(GOODS[c['goodsId']], c['sku'], req.int('count'), req.uid)
    c['count'] = req.int('count')
    return ok(cart_count(req.uid))


@mall('/app/cart/goods/select.json')
def cart_select(req):
    my_cart(req)['selected'] = req.form.get('selected') == '1'
    return ok(cart_count(req.uid))


@mall('/app/cart/goods/delete.json')
def cart_delete(req):
    db.remove('cart', my_cart(req))
    return ok(cart_count(req.uid), '删除成功')


def area_names(county):
    for p in S['areas']:
        for c in p['children']:
            for z in c['children']:
                if z['areaId'] == county:
                    return p, c, z
    raise Fail('请先选择省市区')


@mall('/app/common/area/tree.json')
def area_tree(req):
    tree = lambda n, lvl: dict({'areaId': n['areaId'], 'areaName': n['areaName'], 'areaLevel': lvl},
                               **({'children': [tree(c, lvl + 1) for c in n['children']]} if 'children' in n else {}))
    return ok([tree(p, 1) for p in S['areas']])


@mall('/app/common/street/tree.json')
def street_tree(req):
    z = area_names(req.int('countyId'))[2]
    return ok({'list': [{'areaId': i, 'areaName': n, 'areaLevel': 4} for i, n in z['streets']]})


@mall('/app/user/address/save.json')
def address_save(req):
    uid, f = req.need_user()['userId'], req.form
    p, c, z = area_names(req.int('countyId'))
    street = next((s for s in z['streets'] if s[0] == req.int('streetId')), None)
    if not f.get('receiverName', '').strip() or not f.get('mobile') or not f.get('detailAddress', '').strip():
        raise Fail('请填写完整的收货信息')
    if not street:
        raise Fail('您还没选择街道')
    a = db.one('address', id=req.int('addressId'), userId=uid) if f.get('addressId') else None
    a = a or db.add('address', {'userId': uid})
    a.update(receiverName=f['receiverName'].strip(), mobile=f['mobile'], detailAddress=f['detailAddress'].strip(),
             provinceId=p['areaId'], provinceName=p['areaName'], cityId=c['areaId'], cityName=c['areaName'],
             countyId=z['areaId'], countyName=z['areaName'], streetId=street[0], streetName=street[1],
             isdefault='1' if f.get('isdefault') == '1' or db.count('address', userId=uid) == 1 else '0', addressId=a['id'])
    if a['isdefault'] == '1':
        for o in db.find('address', userId=uid):
            o['isdefault'] = '1' if o is a else '0'
    return ok({'addressId': a['id'], 'transfee': S['transfee'], 'transfeeShow': money(S['transfee'])}, '保存成功')


@mall('/app/user/address/list.json')
def address_list(req):
    return ok({'list': [address_view(a) for a in db.find('address', userId=req.need_user()['userId'])]})


@mall('/app/user/address/del.json')
def address_del(req):
    a = db.one('address', id=req.int('addressId'), userId=req.need_user()['userId'])
    if not a:
        raise Fail('地址不存在')
    db.remove('address', a)
    return ok(msg='删除成功')


# ---- orders: unpaid for PAY_MINUTES, then closed and restocked ----

def place_order(req, params, address_id, msg):
    uid = req.need_user()['userId']
    lines, carts = lines_of(params, uid)
    a = db.one('address', id=address_id, userId=uid)
    if not a:
        raise Fail('请填写您的订单地址')
    for x in lines:
        stock(GOODS[x['goodsId']], x['sku'])['count'] -= x['goodsNum']
    for c in carts:
        db.remove('cart', c)
    amount = sum(x['goodsPrice'] * x['goodsNum'] for x in lines)
    fee = transfee(amount)
    o = db.add('order', {'userId': uid, 'goods': lines, 'goodsTotalPrice': amount, 'transfee': fee,
                         'totalPrice': amount + fee, 'msg': msg, 'address': dict(a, transfee=fee, transfeeShow=money(fee)),
                         'orderStatus': UNPAID, 'payBefore': now() + PAY_MINUTES * 60000})
    o['orderNo'] = time.strftime('SO%Y%m%d') + '%06d' % o['id']
    return o


def pay_reply(o):
    names = '，'.join(x['goodsName'] for x in o['goods'])
    return {'orderId': o['id'], 'orderNo': o['orderNo'], 'orderNos': o['orderNo'], 'orderFormId': o['id'],
            'orderLogId': o['id'], 'goodsCartId': 0, 'totalPrice': o['totalPrice'], 'goodsNames': names, 'goods': o['goods']}


@mall('/app/order/submits.json')
def order_submit(req):
    return ok(pay_reply(place_order(req, req.form.get('params'), req.int('addressId'), req.form.get('msg', ''))), '下单成功')


def close(o):
    o['orderStatus'] = CLOSED
    for x in o['goods']:
        stock(GOODS[x['goodsId']], x['sku'])['count'] += x['goodsNum']


def order_view(o):
    if o['orderStatus'] == UNPAID and now() >= o['payBefore']:
        close(o)
    left = max(0, (o['payBefore'] - now()) // 1000) if o['orderStatus'] == UNPAID else 0
    r = o.get('returnInfo') or {}
    return dict(o, orderId=o['id'], payPrice=o['totalPrice'], totalPriceShow=money(o['totalPrice']),
                goodsTotalPriceShow=money(o['goodsTotalPrice']), addtime=time.strftime('%Y-%m-%d %H:%M', time.localtime(o['createTime'] / 1000)),
                diffTime=left, diffTimeStr='%02d:%02d' % divmod(left // 60, 60) if left else '', isOverdue=False,
                isPayOverdue=False, isShowReturnRequest=bool(r) and o['orderStatus'] in (PAID, RECEIVED),
                canReturn=returnable(o), returnType=0 if o['orderStatus'] == PAID else 1, returnStatusMsg=r.get('reason', ''),
                returnRequestMsg=r.get('reason', ''), returnShipCode=r.get('shipCode', ''), returnECName=r.get('ecName', ''),
                returnDeliveryTel=S['storeTelephone'], returnDeliveryAddress=S['pickup'][0]['address'],
                returnDeliveryReceiverName=S['serviceStation'], takeWay='快递', hasAddress=True, isShowShip=False,
                shipCode='', shipComName='', serviceStation=S['serviceStation'], shopPhone=S['storeTelephone'],
                viewExpressUrl='', ticketholderInfo=[], exchangedCredits=0, exchangedMoney=0, exchangedMoneyShow='0.00',
                jycoinMoney=0, jybeanMoney=0)


def my_order(req, *states):
    o = db.one('order', id=req.int('orderId'), userId=req.need_user()['userId'])
    if not o or o.get('deleted'):
        raise Fail('订单不存在')
    order_view(o)
    if states and o['orderStatus'] not in states:
        raise Fail('订单当前状态不能进行此操作')
    return o


@mall('/app/order/list.json')
def order_list(req):
    mine = [order_view(o) for o in db.find('order', userId=req.need_user()['userId']) if not o.get('deleted')]
    return ok(page(req, sorted(mine, key=lambda o: -o['id'])))


@mall('/app/order/detail.json')
def order_detail(req):
    return ok(order_view(my_order(req)))


@mall('/app/order/cancel.json')
def order_cancel(req):
    close(my_order(req, UNPAID))
    return ok(msg='订单已取消')


@mall('/app/order/delete.json')
def order_delete(req):
    my_order(req, CLOSED, RECEIVED, 47, 50)['deleted'] = True
    return ok(msg='订单已删除')


@mall('/app/order/received.json')
def order_received(req):
    o = my_order(req, SHIPPED)
    o.update(orderStatus=RECEIVED, receivedTime=now())
    return ok(msg='已确认收货')


# ---- returns: requested while paid, or within RETURN_DAYS of receipt ----

def returnable(o):
    return o['orderStatus'] == PAID or o['orderStatus'] == RECEIVED and now() - o.get('receivedTime', 0) <= RETURN_DAYS * 86400000


@mall('/app/order/return/prepare.json')
def return_prepare(req):
    o = my_order(req, PAID, RECEIVED)
    good = returnable(o)
    return ok({'returnFlag': 0 if good else 1, 'returnImgCount': 3,
               'returnMsg': '' if good else '亲，商品收货后%d天可办理退货，您已逾期' % RETURN_DAYS})


@mall('/app/order/return/request.json')
def return_request(req):
    o, f = my_order(req, PAID, RECEIVED), req.form
    if not returnable(o):
        raise Fail('亲，商品收货后%d天可办理退货，您已逾期' % RETURN_DAYS)
    o['returnInfo'] = {'reason': f.get('returnReason') or f.get('reason', ''), 'tel': f.get('returnTel') or f.get('tel', ''),
                       'pictures': len(req.files.get('attachments', []) + req.files.get('attachment', []))}
    return ok(msg='您的申请已经提交，请耐心等待')


@mall('/app/order/return/cancel.json')
def return_cancel(req):
    o = my_order(req)
    if not o.get('returnInfo') or o['orderStatus'] in (RETURN_SEND, RETURN_SENT):
        raise Fail('没有可撤销的退货申请')
    o.pop('returnInfo')
    return ok(msg='退货申请已撤销')


@mall('/app/order/return/express/save.json')
def return_express(req):
    o, f = my_order(req, RETURN_SEND), req.form
    if not f.get('ecName') or not f.get('shipCode'):
        raise Fail('退货物流信息不能为空')
    o['returnInfo'].update(ecName=f['ecName'], shipCode=f['shipCode'])
    o['orderStatus'] = RETURN_SENT
    return ok(msg='物流信息已经填写，请耐心等待。')


@mall('/app/order/tuan/list.htm')
def tuan_orders(req):
    return '<html><head><meta charset="utf-8"><title>团购订单</title></head><body><h3>团购订单</h3><p>暂无团购订单</p></body></html>'


# ---- the older order screen: a saved choice (goodsCartId) then submit ----

@mall('/app/goods/bargain/save.json')
def bargain_save(req):
    uid = req.need_user()['userId']
    params = 'buy:%s,%s,%s' % (req.int('goodsId'), sku_key(req.form.get('propIds')), req.int('count'))
    s = settlement(params, uid)
    choice = db.add('choice', {'userId': uid, 'params': params})
    a = s['address'] or {}
    return ok(dict(s, goodsCartId=choice['id'], address=a, userAccountJybean=0, jybeanNeed=0, jybeanMoney=0,
                   jybeanMoneyShow='0.00', exchangedCredits=0, exchangedMoney=0, exchangedMoneyShow='0.00',
                   userAccountJycoin=0, jycoinNeed=0, jycoinMoney=0, jycoinMoneyShow='0.00', useJycoin=False,
                   useCredits=False, useJybean=False))


@mall('/app/order/submit.json')
def old_submit(req):
    choice = db.one('choice', id=req.int('goodsCartId'), userId=req.need_user()['userId'])
    if not choice:
        raise Fail('订单信息有误')
    o = place_order(req, choice['params'], req.int('addressId'), req.form.get('msg', ''))
    db.remove('choice', choice)
    return ok(pay_reply(o), '下单成功')


# ---- payment (JSON bodies from a plain client: the order number says whose it is) ----

@route('/soonpay/payForOrder.json')
def pay_for_order(req):
    o = db.one('order', orderNo=req.form.get('order_no'))
    if not o or order_view(o)['orderStatus'] != UNPAID:
        return {'object': 'error', 'error': {'message': '订单不存在或已关闭'}}
    channel, amount = req.form.get('channel', ''), int(float(req.form.get('amount') or 0))
    charge = {'object': 'charge', 'id': 'ch_%s' % md5(o['orderNo'] + channel)[:24], 'created': now() // 1000,
              'orderNo': o['orderNo'], 'order_no': o['orderNo'], 'livemode': False, 'paid': False, 'refunded': False,
              'channel': channel, 'amount': amount, 'currency': 'cny', 'subject': '商城订单',
              'body': '，'.join(x['goodsName'] for x in o['goods']), 'credential': {'object': 'credential'}}
    if channel == 'supervip':
        w = wallet(db.one('user', userId=o['userId']))
        enough = w['balance'] * 100 >= amount > 0
        charge['credential']['supervip'] = {'canPay': 'true' if enough else 'false', 'orderId': o['orderNo'],
                                            'customid': w['cardNum'], 'sourceCode': 'app', 'secretKey': '',
                                            'backUrl': WEB + 'soonpay/back.json', 'callurl': WEB + 'soonpay/walletPay.json'}
    return charge


@route('/soonpay/pingSuccessOrFail.json')
def pay_result(req):
    # The app's own report of a channel's answer changes nothing: only the channel could confirm a payment.
    db.add('payReport', {'orderNo': req.form.get('orderNo'), 'isSuccess': req.form.get('isSuccess'),
                         'failReason': req.form.get('failReason', '')})
    return ok()


# ---- wallet ----

def wallet(u):
    w = db.one('wallet', userId=u['userId'])
    return w or db.add('wallet', {'userId': u['userId'], 'cardNum': '88%014d' % u['userId'], 'balance': 0.0, 'jycoin': 0,
                                  'payPwd': '', 'errorTimes': 0, 'errorDay': '', 'cards': []})


def psd_state(w, flag):
    if w['errorDay'] != time.strftime('%Y-%m-%d'):
        w.update(errorTimes=0, errorDay=time.strftime('%Y-%m-%d'))
    return {'errorTimes': w['errorTimes'], 'totalErrorTimes': PSD_TRIES, 'flag': flag}


def my_wallet(req):
    return wallet(req.need_user())


def new_psd(req, name):
    p = req.form.get(name, '').upper()
    if len(p) != 32:
        raise Fail('密码必须是6位数字')
    return p


@route('/zzcard/accountInfo.json')
def account_info(req):
    w = my_wallet(req)
    return ok({'cardNum': w['cardNum'], 'balance': money(w['balance']), 'jycoin': str(w['jycoin']),
               'bindList': [{'bingKa': c} for c in w['cards']]})


@route('/zzcard/walletInfo.json')
def wallet_info(req):
    return ok({'url': WEB + 'zzcard/intro.jhtml', 'redirectUrl': WEB + 'zzcard/intro.jhtml'})


@route('/zzcard/getrecord.json')
def wallet_records(req):
    my_wallet(req)
    return ok([])


@route('/zzcard/issetpaypwd.json')
def psd_is_set(req):
    w = my_wallet(req)
    return ok(psd_state(w, bool(w['payPwd'])))


@route('/zzcard/setpaypwd.json')
def psd_set(req):
    w = my_wallet(req)
    if w['payPwd']:
        return ok(psd_state(w, False), '支付密码已设置过')
    w['payPwd'] = new_psd(req, 'paypwd')
    return ok(psd_state(w, True), '支付密码设置成功')


@route('/zzcard/checkpaypwd.json')
def psd_check(req):
    w = my_wallet(req)
    state = psd_state(w, False)
    if not w['payPwd']:
        raise Fail('您还没有设置支付密码')
    if w['errorTimes'] >= PSD_TRIES:
        return ok(state, '密码输入错误超过3次，今日将不能修改密码，请改天再试', 303)
    if req.form.get('paypwd', '').upper() != w['payPwd']:
        w['errorTimes'] += 1
        return ok(psd_state(w, False), '支付密码错误')
    w['errorTimes'] = 0
    return ok(psd_state(w, True), '验证通过')


@route('/zzcard/changepaypwd.json')
def psd_change(req):
    w, old = my_wallet(req), req.form.get('oldpwd', '')
    if w['errorTimes'] >= PSD_TRIES:
        return ok(psd_state(w, False), '密码输入错误超过3次，今日将不能修改密码，请改天再试', 303)
    if w['payPwd'] not in (old.upper(), md5(old).upper()):
        w['errorTimes'] += 1
        return ok(psd_state(w, False), '原支付密码错误')
    w['payPwd'] = new_psd(req, 'newpwd')
    return ok(psd_state(w, True), '支付密码修改成功')


@route('/zzcard/resetpaypwd.json')
def psd_reset(req):
    u = req.need_user()
    w = wallet(u)
    if not sms_check('verify', u.get('mobilephone', ''), req.form.get('vcode')):
        raise Fail('验证码错误')
    w.update(payPwd=new_psd(req, 'newpwd'), errorTimes=0)
    return ok(psd_state(w, True), '支付密码重置成功')


def card(num):
    return next((c for c in S['cards'] if c['cardNum'] == num), None)


@route('/zzcard/checkcardnum.json')
def card_check(req):
    w, num = my_wallet(req), req.form.get('cardNum', '')
    free = card(num) and not any(num in x['cards'] for x in db.all('wallet'))
    return ok(psd_state(w, bool(free)))


@route('/zzcard/bindcard.json')
def card_bind(req):
    w, c = my_wallet(req), card(req.form.get('cardnum', ''))
    if not c or any(c['cardNum'] in x['cards'] for x in db.all('wallet')):
        raise Fail('卡号无效，请重新输入')
    if req.form.get('cardpwd') != c['password']:
        raise Fail('卡密码错误')
    w['cards'].append(c['cardNum'])
    return ok(psd_state(w, True), '绑定成功')


# ---- welfare: the seed's prizes are given to each user on first look; a store record "weal" may come from
# other areas as {userId, wealTitle, title, type, isVirtual, endTime(ms)} ----

def weals(u):
    if not db.one('wealGiven', userId=u['userId']):
        db.add('wealGiven', {'userId': u['userId']})
        for w in S['weals']:
            db.add('weal', dict(w, userId=u['userId'], endTime=now() + w['days'] * 86400000, ischeck=0, isShared=0))
    return db.find('weal', userId=u['userId'])


def weal_view(w):
    left = (w['endTime'] - now()) // 86400000
    return dict(w, masterKey=w['id'], wealStatus=0 if w['endTime'] > now() else 1, isTicket=0, prizeTypeName='',
                endTime=time.strftime('%Y-%m-%d', time.localtime(w['endTime'] / 1000)), overdue='剩余%d天' % max(left, 0),
                shareTitle=w['title'], shareDesc='我在球迷APP获得了' + w['title'], shareUrl=WEB + 'weal/%d.jhtml' % w['id'],
                sharePic=photo('weal')['picUrl'], homeTeamName='', awayTeamName='')


def my_weal(req, key):
    w = db.one('weal', id=req.int(key), userId=req.need_user()['userId'])
    if not w:
        raise Fail('福利不存在')
    return w


def weal_address(uid):
    a = default_address(uid)
    return a or {'addressId': 0, 'detailAddress': '', 'receiverName': '', 'mobile': ''}


@route('/me/weal/list.json')
def weal_list(req):
    u = req.need_user()
    rows = page(req, [weal_view(w) for w in sorted(weals(u), key=lambda w: -w['id'])])['list']
    return ok({'weal': {'userCertStatus': u.get('certStatus', 0), 'wealList': rows}})


@route('/me/weal/get.json')
def weal_get(req):
    u, w = req.user, my_weal(req, 'masterKey')
    if w['ischeck']:
        raise Fail('已经领取过了')
    if w['endTime'] <= now():
        raise Fail('福利已过期')
    if not w['isVirtual']:
        if u.get('certStatus') != 2:
            raise Fail('请先完成实名认证')
        if not default_address(u['userId']):
            raise Fail('请先填写收货地址')
        if not w['isShared']:
            raise Fail('请先分享')
    elif w.get('beans'):
        u['jybeans'] = u.get('jybeans', 0) + w['beans']
    w.update(ischeck=1, checkTime=now())
    return ok(msg='领取成功')


@route('/me/weal/delete.json')
def weal_delete(req):
    db.remove('weal', my_weal(req, 'masterKey'))
    return ok(msg='删除成功')


@route('/me/weal/share.json')
def weal_share(req):
    my_weal(req, 'wealId')['isShared'] = 1
    return ok(msg='分享成功')


@route('/me/weal/info.json')
def weal_info(req):
    w = my_weal(req, 'wealId')
    a = default_address(req.uid)
    return ok({'certStatus': req.user.get('certStatus', 0),
               'address': {'addressId': a['addressId'], 'county': a['countyId'], 'receiverName': a['receiverName'],
                           'receiverMobile': a['mobile'], 'address': a['streetName'] + a['detailAddress'],
                           'areaNameDetail': a['provinceName'] + a['cityName'] + a['countyName']} if a else None,
               'weal': {'wealId': w['id'], 'title': w['title'], 'type': int(w['type']), 'isShared': w['isShared'],
                        'isCheck': bool(w['ischeck']),
                        'checkTimeShow': time.strftime('%Y-%m-%d %H:%M', time.localtime(w['checkTime'] / 1000)) if w['ischeck'] else ''}})


@route('/me/weal/address/view.json')
def weal_address_view(req):
    return ok(weal_address(req.need_user()['userId']))


@route('/jianyeftweb/help/detail.jhtml')
def weal_help(req):
    return ('<html><head><meta charset="utf-8"><title>福利说明</title></head><body><h3>福利说明</h3><p>实物奖品需完成实名认证、'
            '填写收货地址并分享后领取，虚拟奖品领取后直接到账。过期未领取的福利将失效。</p></body></html>')


# ---- ticket holders and pick-up points of the older order screen ----

@mall('/app/ticketholder/list.json')
def holder_list(req):
    rows = [dict(h, certNumShow=h['certNum'][:4] + '********' + h['certNum'][-4:], certificate=1, positonIs=0,
                 people='', sitNum='', selected=False, haveTicket=False, showMsg='') for h in
            db.find('ticketholder', userId=req.need_user()['userId'])]
    return ok({'ticketholders': page(req, rows)['list']})


def holder_fields(req):
    f = req.form
    if not f.get('name', '').strip():
        raise Fail('请填写购票人姓名')
    if len(f.get('certNum', '')) != 18:
        raise Fail('身份证号输入不合法')
    return {'name': f['name'].strip(), 'certNum': f['certNum'], 'phone': f.get('phone', '')}


@mall('/app/ticketholder/add.json')
def holder_add(req):
    db.add('ticketholder', dict(holder_fields(req), userId=req.need_user()['userId']))
    return ok(msg='添加成功')


def my_holder(req):
    h = db.one('ticketholder', id=req.int('id'), userId=req.need_user()['userId'])
    if not h:
        raise Fail('购票人不存在')
    return h


@mall('/app/ticketholder/update.json')
def holder_update(req):
    my_holder(req).update(holder_fields(req))
    return ok(msg='修改成功')


@mall('/app/ticketholder/delete.json')
def holder_delete(req):
    db.remove('ticketholder', my_holder(req))
    return ok(msg='删除成功')


@mall('/app/pickupaddr/list.json')
def pickup_list(req):
    return ok({'addrList': [dict(p, distance='', selected=False) for p in page(req, S['pickup'])['list']]})
